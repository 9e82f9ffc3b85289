/*
 * Shows the user's consume records in a pull-to-refresh list, fetched page by page from the
 * consume record endpoint. Each request carries lastOrderId as the paging cursor and gives a
 * ConsumeRecordCallback the fragment and whether the page is a refresh. The package-visible fields
 * are the state that the callback and the posted tasks read and change. Pulls go through onRefresh
 * and onLoadMore, which allow one pending task of each kind and post it two seconds later on the
 * fragment's handler.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytedor.adapter.OrderAdapter2;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConsumeFragment extends Fragment implements
		XListViewListener {

	private View rootView;
	XListView listView;
	ArrayList records = new ArrayList();
	OrderAdapter2 adapter;
	/**
	 * Cursor sent as lastOrderId; 0 asks for the first page.
	 */
	int lastOrderId = 0;
	int previousCount = 0;
	/**
	 * This class only ever sets these gates to false; while one stays false, the matching pull
	 * handler posts nothing.
	 */
	Boolean canRefresh = true;
	Boolean canLoadMore = true;
	RelativeLayout loginLayout;
	LoadingDialog loadingDialog;
	ImageView noDataImage;
	ImageView errorImage;

	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_order_layout,
				container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.consume_login_layout);
		noDataImage = (ImageView) rootView.findViewById(R.id.consume_no_data_image);
		errorImage = (ImageView) rootView.findViewById(R.id.consume_error_image);

		listView = (XListView) rootView.findViewById(R.id.orderList);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The first page is requested as a refresh before the listener and handler are set;
		// loadRecords uses neither of them.
		loadRecords(true);
		listView.setXListViewListener(this);
		handler = new Handler();

	}

	/**
	 * Shows the loading dialog, then posts the stored user id (0 when none is stored), the device
	 * id hash, the stored mobile number and the cursor. The reply goes to a new
	 * ConsumeRecordCallback carrying isRefresh.
	 */
	final void loadRecords(boolean isRefresh) {
		loadingDialog.show();
		ArrayMap params = new ArrayMap();
		params.put("userId",
				String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobile",
				PrefsUtil.getString(getActivity(), "mobile", "18888888888"));
		params.put("lastOrderId", String.valueOf(lastOrderId));
		RequestHelper.post(ApiUrls.consumeRecordUrl, params,
				new ConsumeRecordCallback(this, isRefresh));
	}

	@Override
	public void onRefresh() {

		if (canRefresh) {

			canRefresh = false;
			// Clearing the gate first means further pulls during the two-second wait post nothing.
			handler.postDelayed(new ConsumeRecordRefreshTask(this), 2000);// 2秒后刷新
		}

	}

	@Override
	public void onLoadMore() {

		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new ConsumeRecordLoadTask(this), 2000);// 2秒后加载
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so a delayed refresh or load
		// task never runs after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stops both pull indicators, whichever one is active, and stamps the list header with the
	 * current local time as year-month-day hours:minutes:seconds.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		DateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(format.format(new Date()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starting the page here and ending it in onPause under the same name keeps the analytics
		// page timing paired.
		MobclickAgent.onPageStart("ConsumeFragment");// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ConsumeFragment");
	}

}

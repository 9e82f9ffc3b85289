/*
 * Lists the user's member-card recharge records in a pull-to-refresh XListView, loaded page by
 * page with lastOrderId as the cursor. loadRecords posts the request, and RechargeCallback appends
 * the reply to records, moves the cursor and binds or refreshes the adapter. onRefresh and
 * onLoadMore each allow one pending task and post it on the handler two seconds later.
 * RechargeRefreshTask clears the list and cursor before reloading, and RechargeLoadMoreTask
 * records previousCount first; both reopen their gate after sending.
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

import com.sytedor.adapter.RechargeRecordAdapter;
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

public class RechargeFragment extends Fragment implements
		XListViewListener {

	private View rootView;
	XListView listView;
	/**
	 * RechargeCallback appends each page here and hands this list object to every new adapter;
	 * RechargeRefreshTask clears it.
	 */
	ArrayList records = new ArrayList();
	RechargeRecordAdapter adapter;
	/**
	 * Paging cursor: 0 means the first page; RechargeCallback sets it to the last received id, and
	 * RechargeRefreshTask sets it back to 0.
	 */
	int lastOrderId = 0;
	/**
	 * Size of records just before a load-more request; RechargeCallback compares it with the new
	 * size to detect the last page.
	 */
	int previousCount = 0;
	/**
	 * True while no task of that kind is pending; the posted tasks set it back to true after
	 * sending their request.
	 */
	Boolean canRefresh = true;
	Boolean canLoadMore = true;
	RelativeLayout loginLayout;
	ImageView noDataImage;
	ImageView errorImage;
	LoadingDialog loadingDialog;

	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recharge_record_layout,
				container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.recharge_login_layout);
		noDataImage = (ImageView) rootView.findViewById(R.id.recharge_no_data_image);
		errorImage = (ImageView) rootView.findViewById(R.id.recharge_error_image);

		listView = (XListView) rootView
				.findViewById(R.id.recharge_record_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// The first page goes out as a refresh, so the callback builds the adapter and can turn
		// off load-more for a short list.
		loadRecords(true);
		listView.setXListViewListener(this);
		handler = new Handler();

	}

	/**
	 * Shows the loading dialog and posts the user id (0 when none is stored), the device id hash,
	 * the stored mobile number and the cursor. RechargeCallback receives the reply together with
	 * isRefresh.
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
		RequestHelper.post(ApiUrls.rechargeRecordUrl, params,
				new RechargeCallback(this, isRefresh));
	}

	@Override
	public void onRefresh() {

		if (canRefresh) {

			canRefresh = false;
			// Clearing the gate first makes repeated pulls during the two-second wait post
			// nothing.
			handler.postDelayed(new RechargeRefreshTask(this), 2000);// 2秒后刷新
		}

	}

	@Override
	public void onLoadMore() {

		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new RechargeLoadMoreTask(this), 2000);// 2秒后加载
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending task and message, so no delayed load runs against a
		// destroyed fragment.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stops both pull indicators and shows the current local time as the last refresh time.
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
		// The same page name must be used here and in onPause so the analytics start and end pair
		// up.
		MobclickAgent.onPageStart("ChongzhiFragment");// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChongzhiFragment");
	}

}

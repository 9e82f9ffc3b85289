/*
 * Shows a paged pull-to-refresh list of gift records for the current user, paged by order id. The
 * first page is requested while the view is being built; loadHistory shows a loading dialog and
 * posts the query, and ReceiveHistoryResponseHandler appends each reply to items and advances
 * lastId. Pull gestures post a refresh or load-more task two seconds later and stay closed until
 * it runs; onDestroy removes tasks still waiting. The tasks and the handler work on these
 * package-visible fields directly.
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

import com.sytedor.adapter.GiftAdapter2;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReceiveHistoryFragment extends Fragment implements XListViewListener {

	private View rootView;
	RelativeLayout container;
	XListView listView;
	ImageView emptyView;
	ImageView errorView;

	private Handler handler;
	GiftAdapter2 adapter;
	/**
	 * Accumulates every gift loaded since the last refresh; the refresh task empties it and the
	 * response handler appends to it.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Id of the last gift received, sent as lastOrderId; 0 requests the first page and also tells
	 * the handler that nothing is loaded yet.
	 */
	int lastId = 0;
	/**
	 * previousCount is the item count taken before a load-more, so the handler can tell whether that
	 * page added anything.
	 */
	int previousCount = 0;
	Boolean refreshEnabled = true;
	Boolean loadMoreEnabled = true;
	LoadingDialog loadingView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_receive_history, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		loadingView = new LoadingDialog(getActivity());
		container = (RelativeLayout) rootView.findViewById(R.id.receive_history_container);
		emptyView = (ImageView) rootView.findViewById(R.id.iv_receive_history_empty);
		errorView = (ImageView) rootView.findViewById(R.id.iv_receive_history_error);
		listView = (XListView) rootView.findViewById(R.id.receive_history_xlistview);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// loadHistory uses neither the list listener nor the handler, so starting the first
		// request before they are set does not depend on them.
		loadHistory(true);
		listView.setXListViewListener(this);
		handler = new Handler();
	}
	
	final void loadHistory(boolean refresh) {
		loadingView.show();
		ArrayMap params = new ArrayMap();
		params.put("receiveMemberCardUserId", String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
		params.put("lastOrderId", String.valueOf(lastId));
		params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", "000"));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		RequestHelper.post(ApiUrls.memberCardGivenClaimUrl, params, new ReceiveHistoryResponseHandler(this, refresh));
	}
	
	@Override
	public void onRefresh() {
		// The flag stops repeated pulls from stacking tasks; only ReceiveHistoryRefreshTask sets
		// it back to true.
		if (refreshEnabled) {
			refreshEnabled = false;
			handler.postDelayed(new ReceiveHistoryRefreshTask(this), 2000);
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnabled) {
			loadMoreEnabled = false;
			handler.postDelayed(new ReceiveHistoryLoadMoreTask(this), 2000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	final void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(df.format(new Date()));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReceivehistoryFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReceivehistoryFragment");
	}
}

/*
 * Shows the user's favourite projects in a pull-to-refresh list paged by cursor. The first page is
 * requested once the view exists; loadCollects shows a loading dialog and posts the query, and a
 * ProjectCollectResponseHandler fills the list and updates lastId. Pull gestures do not load at
 * once: onRefresh and onLoadMore each post a task two seconds later and close themselves until it
 * runs, and onDestroy drops any task still waiting. The tasks and the handler read and write these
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

import com.sytedor.adapter.ShopProjectAdapter;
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
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProjectCollectFragment extends Fragment implements XListViewListener {
	
	/**
	 * 页面布局
	 */
	RelativeLayout container;
	/**
	 * 项目商品列表
	 */
	XListView listView;
	
	ImageView emptyImage;
	
	ImageView errorImage;
	
	LoadingDialog loadingView;
		
	private Handler handler;

	ShopProjectAdapter adapter;
	/**
	 * Holds only the most recently parsed page, replaced by the response handler on each success,
	 * not everything shown in the list.
	 */
	List items;
	Boolean refreshEnabled = true;
	Boolean loadMoreEnabled = true;

	/**
	 * Id of the last item of the latest non-empty page; load-more sends it as the lastId cursor,
	 * while a refresh sends "0".
	 */
	long lastId = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_project_collect,
				container, false);
		emptyImage = (ImageView) rootView.findViewById(R.id.empty_view);
		errorImage = (ImageView) rootView.findViewById(R.id.error_view);
		this.container = (RelativeLayout) rootView.findViewById(R.id.root_view);
		listView = (XListView) rootView.findViewById(R.id.config_shoplist_xlistview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setXListViewListener(this);
		loadingView = new LoadingDialog(getActivity());
		handler = new Handler();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadCollects("0", true);
	}

	/**
	 * The lastId argument is a string cursor, "0" for the first page; favoriteType is fixed at
	 * "1", and 0 is the default passed when reading userID.
	 */
	final void loadCollects(String lastId, boolean refresh) {
		loadingView.show();
		Map map = new ArrayMap();
		map.put("favoriteType", "1");
		map.put("lastId", lastId);
		map.put("userId", String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
		map.put("machineCode", StringUtil.getDeviceIdMd5());
		RequestHelper.post(ApiUrls.findAllFavoriteUrl, map, new ProjectCollectResponseHandler(this, refresh, lastId));
	}

	@Override
	public void onRefresh() {
		// The flag stops repeated pulls from stacking tasks; only CollectRefreshTask sets it back
		// to true.
		if (refreshEnabled) {
			refreshEnabled = false;
			handler.postDelayed(new CollectRefreshTask(this), 2000);
		}
	}

	@Override
	public void onLoadMore() {
		if (loadMoreEnabled) {
			loadMoreEnabled = false;
			handler.postDelayed(new CollectLoadMoreTask(this), 2000);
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
		MobclickAgent.onPageStart("ProjectCollectFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProjectCollectFragment");
	}
}

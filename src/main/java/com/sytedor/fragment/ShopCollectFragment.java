/*
 * Lists the user's favorite shops in a pull-to-refresh XListView, fetched page by page with lastId
 * as the cursor. loadFavorites posts the request, and ShopCollectCallback parses the reply into
 * items, moves lastId and feeds the adapter. onRefresh and onLoadMore each allow one pending task,
 * posted on the handler two seconds later. ShopCollectRefreshTask requests from "0", and
 * ShopCollectLoadMoreTask requests from the current lastId.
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

import com.sytedor.adapter.ShopListAdapter;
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
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShopCollectFragment extends Fragment implements
		XListViewListener {

	XListView listView;
	/**
	 * The latest page as parsed by ShopCollectCallback; null until the first successful reply.
	 */
	List items;
	ImageView noDataImage;
	ImageView errorImage;
	Boolean canRefresh = true;
	Boolean canLoadMore = true;

	LoadingDialog loadingDialog;
	/**
	 * Id of the last favorite received, sent as a decimal string; 0 until a page with items
	 * arrives.
	 */
	long lastId = 0;
	ShopListAdapter adapter;
	RelativeLayout loginLayout;

	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_favorite_shop_layout,
				container, false);
		noDataImage = (ImageView) view.findViewById(R.id.no_data_image);
		errorImage = (ImageView) view.findViewById(R.id.error_image);
		loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);

		listView = (XListView) view.findViewById(R.id.favorite_shop_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setXListViewListener(this);
		loadingDialog = new LoadingDialog(getActivity());
		handler = new Handler();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load runs here, after onCreateView has bound every view the callback touches;
		// on a new fragment it starts from lastId 0.
		loadFavorites(String.valueOf(lastId), true);
	}

	/**
	 * Shows the loading dialog and posts favorite type "0", the cursor, the user id (0 when none
	 * is stored) and the device id hash. The same cursor string goes to the callback so it can
	 * tell whether this was the first page.
	 */
	final void loadFavorites(String lastId, boolean isRefresh) {
		loadingDialog.show();
		Map params = new ArrayMap();
		params.put("favoriteType", "0");
		params.put("lastId", lastId);
		params.put(
				"userId",
				String.valueOf(PrefsUtil.getInt(getActivity(), "userID", 0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		RequestHelper.post(ApiUrls.findAllFavoriteUrl, params,
				new ShopCollectCallback(this, isRefresh, lastId));
	}

	@Override
	public void onRefresh() {

		if (canRefresh) {

			canRefresh = false;
			// Clearing the gate first means further pulls during the two-second wait post nothing.
			handler.postDelayed(new ShopCollectRefreshTask(this), 2000);// 2秒后刷新
		}

	}

	@Override
	public void onLoadMore() {

		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new ShopCollectLoadMoreTask(this), 2000);// 2秒后加载
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes all pending refresh and load-more tasks so none runs after the fragment is
		// destroyed.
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
		// The page name must match the one in onPause for the analytics timing to pair.
		MobclickAgent.onPageStart("ShopCollectFrgment");//统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShopCollectFrgment");
	}

}

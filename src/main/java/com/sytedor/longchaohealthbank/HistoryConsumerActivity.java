/*
 * Shows the user's order history in a list that supports pull-to-refresh and load-more, with an
 * edit mode for deleting selected orders. loadOrders posts the saved user id and lastOrderId to
 * the server, and HistoryConsumerResponseHandler receives the activity and the isRefresh flag to
 * handle the reply. Pull gestures do not load at once: onRefresh and onLoadMore each post a task
 * delayed by 2000 ms. canRefresh and canLoadMore guard these tasks, so further gestures post
 * nothing while the matching flag is false. Back returns to MainActivity with myfragment 2.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryConsumerActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {

	RelativeLayout headerLayout;
	private ImageView backIcon;
	ImageView emptyIcon;
	ImageView errorIcon;
	TextView editButton;
	XListView historyList;
	com.sytedor.adapter.OrderListAdapter historyAdapter;
	/**
	 * Pagination uses lastOrderId as a cursor and not countBeforeLoadMore. lastOrderId starts at 0 for the
	 * first page.
	 */
	ArrayList orders = new ArrayList<>();
	int countBeforeLoadMore = 0;
	Boolean canRefresh = true;
	Boolean canLoadMore = true;
	LoadingDialog loadingDialog;
	private Handler handler;
	/**
	 * true while edit mode is off, so the next tap on the edit button turns it on.
	 */
	private boolean isClick = true;
	int lastOrderId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_consumer);

		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(this);
		headerLayout = (RelativeLayout) findViewById(R.id.head_layout_history_consumer);
		emptyIcon = (ImageView) findViewById(R.id.select_all_icon);
		errorIcon = (ImageView) findViewById(R.id.delete_icon);
		backIcon = (ImageView) findViewById(R.id.back_icon_in_history_consumer);
		editButton = (TextView) findViewById(R.id.edit_bill_button_in_history_consumer);
		backIcon.setOnClickListener(this);
		editButton.setOnClickListener(this);

		historyList = (XListView) findViewById(R.id.consumer_list);
		historyList.setPullRefreshEnable(true);
		historyList.setPullLoadEnable(true);
		historyList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// The first page is requested as a refresh, before the list listener and the handler are
		// set.
		loadOrders(true);
		historyList.setXListViewListener(this);
		handler = new Handler();
		
	}

	final void loadOrders(boolean isRefresh) {
		loadingDialog.show();
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("userId",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));// 用户id
		// The cursor is sent as-is; a value of 0 asks for the first page.
		params.put("lastOrderId", String.valueOf(lastOrderId));
		RequestHelper.post(ApiUrls.orderBillMemberCardGivenUrl, params,
				new HistoryConsumerResponseHandler(this, isRefresh));
	}
	
	@Override
	public void onRefresh() {
		if (canRefresh) {
			canRefresh = false;
			// From here on, pulls post nothing until canRefresh is true again.
			handler.postDelayed(new HistoryConsumerRefreshTask(HistoryConsumerActivity.this), 2000);
		}
	}

	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new HistoryConsumerLoadMoreTask(HistoryConsumerActivity.this), 2000);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every pending delayed refresh or load-more task, so none of them runs after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	final void stopListLoading() {
		historyList.stopRefresh();
		historyList.stopLoadMore();
		// The refresh time shown is the current local time in the yyyy-MM-dd HH:mm:ss pattern.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		historyList.setRefreshTime(format.format(new Date()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_icon_in_history_consumer:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("myfragment", 2);
			startActivity(intent);
			finish();
			this.overridePendingTransition(R.anim.prev_enter, R.anim.prev_exit);
			break;
		case R.id.edit_bill_button_in_history_consumer:
			// The first tap turns edit mode on and labels the button 取消. The second tap turns it
			// off, deleting the selected orders before edit mode is switched off.
			if (isClick) {
				editButton.setText("取消");
			} else {
				editButton.setText("编辑");
				historyAdapter.deleteSelectedOrders();
			}
			historyAdapter.setEditMode(isClick);
			isClick = !isClick;
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("myfragment", 2);
		startActivity(intent);
		finish();
		this.overridePendingTransition(R.anim.prev_enter, R.anim.prev_exit);
	}
}

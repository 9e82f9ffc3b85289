/*
 * Lists orders that still await the user's comment, in a pull-to-refresh list. initView wires the
 * views and makes the first loadComments(true) call. loadComments posts the user id, the device
 * hash, the mobile number and the lastOrderId cursor to the no-comment endpoint, and
 * WaitCommentCallback receives the reply along with the clearAll flag. Refresh and load-more
 * gestures are gated by canRefresh and canLoadMore and run as RefreshTask or LoadMoreTask on
 * handler two seconds later. The back button and the back key reopen MainActivity on tab 2.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.adapter.OrderAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 待点评
 */
public class MyWaitCommentActivity extends BaseActivity implements
		OnClickListener, XListViewListener {

	/********************* 待点评view相关的定义 **********************/
	private ImageView backButton;
	TextView titleView; // 头部标题view
	XListView listView;
	RelativeLayout headerLayout;
	ImageView emptyIcon;
	ImageView errorIcon;
	private Handler handler;
	LoadingDialog loadingDialog;
	OrderAdapter adapter;

	ArrayList comments = new ArrayList();
	/**
	 * Paging cursor sent as lastOrderId. No method here changes it, so each request from this
	 * class sends its current value, which starts at 0.
	 */
	int lastOrderId = 0;
	int countBeforeLoadMore = 0;
	/**
	 * While one of these is false, further gestures of that kind are ignored. Nothing in this
	 * class sets them back to true.
	 */
	Boolean canRefresh = true;
	Boolean canLoadMore = true;

	/********************* 待点评view相关的定义 **********************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitcomment);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(this);
		headerLayout = (RelativeLayout) findViewById(R.id.waitHeaderLayout);
		emptyIcon = (ImageView) findViewById(R.id.waitRightIcon1);
		errorIcon = (ImageView) findViewById(R.id.waitRightIcon2);
		backButton = (ImageView) findViewById(R.id.waitBackButton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.waitTitleView);
		listView = (XListView) findViewById(R.id.waitListview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setXListViewListener(this);
		// The initial load replaces the whole list (clearAll true). It runs before the handler is
		// created.
		loadComments(true);
		handler = new Handler();
	}

	/**
	 * 加载待点评列表数据
	 */
	final void loadComments(boolean clearAll) {
		// The dialog is shown here and is not dismissed by this method. userId defaults to 0 and
		// mobile to "10010" when no value is stored.
		loadingDialog.show();
		Map params = new ArrayMap();
		params.put(
				"userId",
				String.valueOf(PrefsUtil.getInt(
						MyWaitCommentActivity.this, "userID", 0)));
		String device = StringUtil.getDeviceIdMd5();
		params.put("machineCode", device);
		params.put(
				"mobile",
				PrefsUtil.getString(MyWaitCommentActivity.this, "mobile",
						"10010"));
		params.put("lastOrderId", String.valueOf(lastOrderId));
		RequestHelper.post(ApiUrls.noCommentScorePageUrl, params,
				new WaitCommentCallback(this, clearAll));
	}

	@Override
	public void onRefresh() {
		if (canRefresh) {
			canRefresh = false;
			// The refresh task runs two seconds later. Pulls made in the meantime are ignored by
			// the canRefresh gate.
			handler.postDelayed(new RefreshTask(this), 2000);
		}
	}

	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new LoadMoreTask(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any queued refresh or load-more task so that none of them runs after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	final void onLoadComplete() {
		// Stops both the refresh and the load-more indicator, whichever is running, and shows the
		// current time as the last refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(dateformat.format(new Date()));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.waitBackButton:
			intent = new Intent(MyWaitCommentActivity.this, MainActivity.class);
			intent.putExtra("myfragment", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 按返回键返回
		super.onBackPressed();
		// Runs after super.onBackPressed and opens MainActivity on tab 2, the same target as the
		// back button.
		Intent intent = new Intent(MyWaitCommentActivity.this,
				MainActivity.class);
		intent.putExtra("myfragment", 2);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
	}
}

/*
 * Shows the signed-in user's past comments in a pull-to-refresh list and lets the user select
 * entries and delete them. initView wires the views and makes the first loadComments(true) call.
 * loadComments posts the user id, the device hash, the mobile number and the lastCommentId cursor
 * to the comment-score endpoint, and HistoryCommentCallback receives the reply along with the
 * clearAll flag. The canRefresh and canLoadMore flags gate pull gestures, which run as tasks on
 * handler two seconds later; onLoadComplete closes both list indicators. Leaving through the back
 * button or the back key reopens MainActivity on tab 2.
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

import com.sytedor.adapter.CommentListAdapter;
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
 * 我的点评-历史评论
 */
public class MyHistoryCommentActivity extends BaseActivity implements
		OnClickListener, XListViewListener {

	/********************* 点评view相关的定义 **********************/
	private ImageView backButton;
	TextView titleView; // 头部标题view
	XListView listView;
	RelativeLayout headerLayout;
	ImageView emptyIcon;
	ImageView errorIcon;
	TextView editButton;
	private Handler handler;
	LoadingDialog loadingDialog;
	CommentListAdapter adapter;

	ArrayList comments = new ArrayList();
	/**
	 * Paging cursor sent as lastCommentId. No method here changes it, so each request from this
	 * class sends its current value, which starts at 0.
	 */
	int lastCommentId = 0;
	int countBeforeLoadMore = 0;
	/**
	 * Boxed flags used as gates: while one is false, further pull-to-refresh or load-more gestures
	 * are ignored. No method in this class sets them back to true.
	 */
	Boolean canRefresh = true;
	Boolean canLoadMore = true;
	/**
	 * While true, the next tap on the edit button enters edit mode. onClick flips it after each
	 * tap.
	 */
	private boolean editMode = true;

	/********************* 点评view相关的定义 **********************/
	// 加载资源文件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history_comment);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(this);
		headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
		emptyIcon = (ImageView) findViewById(R.id.rightIcon1);
		errorIcon = (ImageView) findViewById(R.id.rightIcon2);
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.edit);
		editButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		listView.setXListViewListener(this);

		// The first request replaces the whole list (clearAll true). The handler is created only
		// after this call.
		loadComments(true);
		handler = new Handler();
	}

	/**
	 * 加载评论列表数据
	 */
	final void loadComments(boolean clearAll) {
		// The loading dialog is shown before the request is posted, and this method does not
		// dismiss it.
		loadingDialog.show();
		Map params = new ArrayMap();
		// userId falls back to 0 and mobile to "10010" when the preferences hold no stored value.
		params.put(
				"userId",
				String.valueOf(PrefsUtil.getInt(MyHistoryCommentActivity.this,
						"userID", 0)));
		params.put("lastCommentId", String.valueOf(lastCommentId));
		String device = StringUtil.getDeviceIdMd5();
		params.put("machineCode", device);
		params.put(
				"mobile",
				PrefsUtil.getString(MyHistoryCommentActivity.this, "mobile",
						"10010"));
		RequestHelper.post(ApiUrls.commentScorePageUrl, params,
				new HistoryCommentCallback(this, clearAll));
	}

	@Override
	public void onRefresh() {
		if (canRefresh) {
			canRefresh = false;
			// The refresh task runs two seconds later. A second pull made before canRefresh is
			// reset does nothing.
			handler.postDelayed(new HistoryCommentRefreshTask(this), 2000);
		}
	}

	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new HistoryCommentLoadMoreTask(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any refresh or load-more task still queued, so none of them runs after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	final void onLoadComplete() {
		// Stops both indicators whichever gesture started the load, then stamps the list header
		// with the current local time in yyyy-MM-dd HH:mm:ss form.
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
		case R.id.backButton:
			intent = new Intent(MyHistoryCommentActivity.this,
					MainActivity.class);
			intent.putExtra("myfragment", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
			break;
		case R.id.edit:
			// Toggle trace: the first tap (editMode true) shows "取消" and calls setEditMode(true).
			// The second tap shows "编辑", deletes the selected rows, then calls setEditMode(false).
			// The flag is flipped only after the adapter call.
			if (editMode) {
				editButton.setText("取消");
			} else {
				editButton.setText("编辑");
				adapter.deleteSelected();
			}
			adapter.setEditMode(editMode);
			editMode = !editMode;
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 按返回键返回
		super.onBackPressed();
		// Runs after super.onBackPressed and opens MainActivity on tab 2, the same target as the
		// back button.
		Intent intent = new Intent(MyHistoryCommentActivity.this,
				MainActivity.class);
		intent.putExtra("myfragment", 2);
		startActivity(intent);
		finish();

		overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
	}

}

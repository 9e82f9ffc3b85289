/*
 * Shows the user's unpaid orders in a pull-to-refresh list. onCreate binds the views and then
 * calls loadBills, which shows a loading dialog and posts the user id, device hash and mobile to
 * the pending-order URL. WaitBillListCallback receives this activity and can reach the list,
 * adapter, empty-state views and dialog through the package-visible fields. Pulling to refresh is
 * gated by canLoadMore and runs WaitBillRefreshTask two seconds later through the shared handler;
 * onDestroy drops any tasks still pending. The 'waitbill' extra decides where back leads.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytedor.adapter.WaitBillAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.view.LoadingDialog;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WaitBillActivity extends BaseActivity implements XListViewListener {

	private ImageButton backButton;
	XListView listView;
	WaitBillAdapter adapter;
	private Handler handler;
	RelativeLayout emptyLayout;
	ImageView emptyIcon;
	int billType;
	LoadingDialog loadingDialog;
	/**
	 * Gates pull-to-refresh. It is cleared when a refresh is scheduled, and while it stays false
	 * further pulls schedule nothing.
	 */
	Boolean canLoadMore = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waitbill);
		initViews();
		loadBills();
	}

	private void initViews() {
		// Defaults to 2 when the extra is missing, which sends back through the plain-finish
		// branch.
		billType = getIntent().getIntExtra("waitbill", 2);
		handler = new Handler();
		emptyLayout = (RelativeLayout) this
				.findViewById(R.id.rl_vacant_icon_id);
		listView = (XListView) this.findViewById(R.id.xlv);
		emptyIcon = (ImageView) this
				.findViewById(R.id.iv_network_not_reachable);
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		listView.setPullRefreshEnable(true);
		// Load-more is disabled, so the empty onLoadMore is not reached from pulling up.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		loadingDialog = new LoadingDialog(this);
		backButton.setOnClickListener(new WaitBillBackListener(this));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Types 0 and 1 reopen MainActivity with 'myfragment' set to 1 instead of returning to the
		// previous screen. For example, WaitbillDetailActivity opens this screen with type 1.
		if (billType == 0 || billType == 1) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("myfragment", 1);
			finish();
			startActivity(intent);
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
		} else {
			this.finish();
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
		}
	}

	final void loadBills() {
		loadingDialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",
				String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
		map.put("machineCode", StringUtil.getDeviceIdMd5());
		map.put("mobile", PrefsUtil.getString(this, "mobile", ""));
		RequestHelper.post(ApiUrls.toBePaidOrderUrl, map,
				new WaitBillListCallback(this));
	}

	@Override
	public void onRefresh() {
		if (canLoadMore) {
			canLoadMore = false;
			// Posting through handler runs the task on the main thread after 2000 ms, and lets
			// onDestroy cancel it if the screen closes first.
			handler.postDelayed(new WaitBillRefreshTask(this), 2000);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so a delayed refresh task
		// cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Stops both the refresh and load-more indicators, then shows the current local time as
	 * year-month-day hour:minute:second.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		DateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(formatter.format(new Date()));
	}

}

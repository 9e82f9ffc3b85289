/*
 * Shows a paged, pull-to-refresh list of shops near the stored location, with a sort spinner and a
 * business-range spinner. onCreate builds the views, fills the sort options locally and requests
 * the business ranges over the network. The spinner listeners, refresh and load-more tasks, and
 * request callbacks are separate classes constructed with this activity, and they can reach its
 * package-visible state, such as currentPage, sortType, businessType, shopList and shopAdapter.
 * loadShops posts the query, and finishLoading stops both list indicators and stamps the refresh
 * time.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytedor.adapter.ShopCardAdapter;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.PrefsUtil;
import com.sytedor.view.XListView;
import com.sytedor.view.XListViewListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {
	// 返回主界面按钮
	private ImageView backButton;
	// 刷新按钮
	private ImageView refreshButton;
	// 排序选项
	private Spinner sortSpinner;
	// 业务范围选项
	Spinner businessSpinner;
	// 商店列表视图
	XListView shopListView;
	// 地址文本框
	TextView addressText;
	private Handler handler;
	/**
	 * Set by the list callback once a reply has come; nothing in this class reads it.
	 */
	boolean listLoaded = false;
	// 刷新按钮旋转动画
	RotateAnimation refreshAnimation = new RotateAnimation(0f, 360f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
			0.5f);

	/**
	 * Page counter starting at 1; it is an int, while loadShops takes its page as a String.
	 */
	int currentPage = 1;
	/**
	 * canRefresh and canLoadMore let repeated pulls post only one delayed task each. onRefresh and
	 * onLoadMore clear them, and nothing in this class sets them back to true.
	 */
	Boolean canRefresh = true;
	Boolean canLoadMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shoplist);

		// 初始化组件
		initViews();

		addressText.setText(PrefsUtil.getString(this, "AddrStr", ""));

		sortSpinner.setOnItemSelectedListener(new ShopCategorySelectListener(this));

		businessSpinner.setOnItemSelectedListener(new ShopSortSelectListener(this));
	}


	/**
	 * 初始化组件，设置组件的点击处理监听类实现点击事件处理
	 */
	private void initViews() {
		// 返回主界面按钮
		backButton = (ImageView) findViewById(R.id.shoplist_back);
		// 刷新按钮
		refreshButton = (ImageView) findViewById(R.id.shoplist_refresh);
		// 设置返回和刷新按钮的点击处理
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// 获取商店列表视图
		shopListView = (XListView) findViewById(R.id.shoplist_container);
		// Both pull directions are enabled, and this activity receives their onRefresh and
		// onLoadMore calls.
		shopListView.setPullRefreshEnable(true);
		shopListView.setPullLoadEnable(true);
		shopListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		shopListView.setXListViewListener(this);
		// Created during onCreate on the main thread, so the delayed tasks posted to it run on
		// that thread.
		handler = new Handler();
		// 获取排序选项
		sortSpinner = (Spinner) findViewById(R.id.shoplist_sort_spinner);
		businessSpinner = (Spinner) findViewById(R.id.shoplist_business_spinner);
		// 获取地址文本框
		addressText = (TextView) findViewById(R.id.shoplist_address);

		// 添加排序选项列表
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text_layout);
		// The order of the four labels is the spinner's position order.
		ArrayList sortOptions = buildSortOptions();
		arrayAdapter.addAll(sortOptions);
		sortSpinner.setAdapter(arrayAdapter);
		// 加载业务范围列表数据
		loadBusinessTypes();
		// 设置刷新按钮动画监听
		refreshAnimation.setAnimationListener(new RefreshAnimationListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent homeIntent = new Intent(this, MainActivity.class);
		homeIntent.putExtra("myfragment", 0);
		startActivity(homeIntent);
		finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	/**
	 * 加载商店列表
	 *
	 * @param sortType
	 *            商店排序类别
	 * @param businessType
	 *            商店业务范围
	 * @param currentPage
	 *            加载的页数
	 * @param reload
	 *            传给加载回调的标志
	 */
	void loadShops(String sortType, String businessType, String currentPage, boolean reload) {
		// Posts a form with cityId fixed at "0" and the stored city, longitude and latitude, each
		// defaulting to an empty string. Latitude is sent under the key dimensions. The reload
		// flag goes only to the callback.
		Map params = new HashMap();
		params.put("cityId", "0");
		params.put("cityName", PrefsUtil.getString(this, "city", ""));
		params.put("longitude", PrefsUtil.getString(this, "longitude", ""));
		params.put("dimensions", PrefsUtil.getString(this, "latitude", ""));
		params.put("sortType", sortType);
		params.put("busineesRangType", businessType);
		params.put("currentPage", currentPage);
		RequestHelper.post(ApiUrls.listPageByCityUrl, params, new ShopListLoadCallback(this, reload));
	}

	/**
	 * 创建商店排序选项
	 *
	 * @return 排序选项
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ArrayList buildSortOptions() {
		ArrayList sortOptions = new ArrayList();
		sortOptions.add("离我最近");
		sortOptions.add("评论条数");
		sortOptions.add("价格最低");
		sortOptions.add("价格最高");
		return sortOptions;
	}

	/**
	 * 加载业务范围数据
	 */
	private void loadBusinessTypes() {
		RequestHelper.get(ApiUrls.businessRangUrl, new BusinessTypeCallback(this));
	}

	/**
	 * 商店列表处理的点击事件，包括返回按钮和刷新按钮的点击
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.shoplist_back:
				Intent homeIntent = new Intent(this, MainActivity.class);
				homeIntent.putExtra("myfragment", 0);
				startActivity(homeIntent);
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				break;
			case R.id.shoplist_refresh:
				// Each tap reconfigures and restarts the spin: 1000 ms per turn, repeated 3 more
				// times, so 4 turns take about 4 s. fillAfter keeps the final angle.
				refreshAnimation.setDuration(1000L);
				refreshAnimation.setRepeatCount(3);
				refreshAnimation.setRepeatMode(Animation.RESTART);
				refreshAnimation.setFillAfter(true);

				refreshButton.startAnimation(refreshAnimation);
				break;
		}
	}

	/**
	 * 刷新商店列表
	 */
	@Override
	public void onRefresh() {
		if (canRefresh) {
			canRefresh = false;
			// The refresh task runs 2000 ms later through the handler; onDestroy drops it if it is
			// still pending.
			handler.postDelayed(new ShopListRefreshTask(this), 2000);
		}
	}

	/**
	 * 加载更多商店
	 */
	@Override
	public void onLoadMore() {
		if (canLoadMore) {
			canLoadMore = false;
			handler.postDelayed(new ShopListLoadMoreTask(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, so no delayed refresh or
		// load-more task runs after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 加载完Shop数据后的处理
	 */
	final void finishLoading() {
		// Stops both indicators whichever one was active, then shows the current local time as the
		// last refresh time.
		shopListView.stopRefresh();
		shopListView.stopLoadMore();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		shopListView.setRefreshTime(dateFormat.format(new Date()));
	}

	/**
	 * Package-visible state: businessType starts as an empty string, while shopList, sortType and
	 * shopAdapter start null.
	 */
	List shopList;
	String sortType;
	String businessType = "";
	ShopCardAdapter shopAdapter;

}

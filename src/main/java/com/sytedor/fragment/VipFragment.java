/*
 * Shows the member card screen: a self-scrolling advert banner with indicator dots, an order count
 * badge, and shortcuts to the card, quick pay, pending bill and card transfer screens. Without a
 * login it shows an empty layout and opens the login screen instead, binding no views. For a
 * logged-in user, initViews requests banners and VIP info, whose callbacks fill adItems, the pager
 * adapter, orderCountText and vipStatus. A background thread sends a page-advance message to
 * bannerHandler every 5 seconds until onDestroyView clears isRunning or a newer view replaces
 * bannerThread.
 */
package com.sytedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.EmptyVipActivity;
import com.sytedor.longchaohealthbank.GiveVipActivity;
import com.sytedor.longchaohealthbank.LoginActivity;
import com.sytedor.longchaohealthbank.MyVIPcardActivity;
import com.sytedor.longchaohealthbank.QuickPayActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.longchaohealthbank.WaitBillActivity;
import com.sytedor.model.AdItem;
import com.sytedor.util.DensityUtil;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipFragment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private View rootView;
	private ImageView vipCardImage, vipBadge;
	private LinearLayout vipCardLayout, indicatorLayout;
	/**
	 * Indicator dot size and gap in pixels, converted from 10 dp and 6 dp in initViews.
	 */
	private int indicatorWidth;
	private int indicatorHeight;
	private int indicatorMargin;
	TextView orderCountText;
	/**
	 * A background thread polls this flag; onDestroyView sets it false, so the thread ends with the
	 * view it was started for.
	 */
	volatile boolean isRunning = true;
	/**
	 * The banner thread of the current view; an older thread that sees another one here ends.
	 */
	volatile Thread bannerThread;
	/**
	 * Index of the dot currently drawn as selected; 0 matches the first dot that createBannerViews
	 * marks.
	 */
	private int currentIndex = 0;
	ViewPager bannerPager;
	/**
	 * Banner image views, one per advert; onPageSelected maps page numbers onto its size.
	 */
	List adItems;

	/**
	 * Created with the fragment, so it binds to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler bannerHandler = new VipBannerHandler(this);

	RelativeLayout loginLayout;
	private RelativeLayout giveVipLayout;
	private RelativeLayout quickPayLayout, waitBillLayout;
	/**
	 * 1 when the user has a member card and 2 when not, as set by VipInfoCallback; the default 1
	 * applies until that reply arrives.
	 */
	int vipStatus = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (PaymentUtils.isLoggedIn(getActivity())) {
			rootView = inflater.inflate(R.layout.fragment_vip_card,
					container, false);
			initViews(rootView);
			// The flag is reset and the thread stored before start, so a recreated view runs its
			// own loop and that loop's identity check passes from its first pass.
			isRunning = true;
			bannerThread = new Thread(new VipBannerAutoScrollTask(this));
			bannerThread.start();
		} else {
			// Not logged in: no view fields are bound here and no banner thread starts.
			rootView = View.inflate(getActivity(), R.layout.activity_vip_card_empty, null);
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("login_source", "vip");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

		return rootView;

	}

	private void initViews(View view) {
		indicatorWidth = DensityUtil.dp2px(getActivity(), 10);
		indicatorHeight = DensityUtil.dp2px(getActivity(), 10);
		indicatorMargin = DensityUtil.dp2px(getActivity(), 6);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator_layout);
		bannerPager = (ViewPager) view.findViewById(R.id.vip_banner_pager);
		vipCardImage = (ImageView) view.findViewById(R.id.vip_card_image);
		vipBadge = (ImageView) view.findViewById(R.id.vip_badge);
		orderCountText = (TextView) view.findViewById(R.id.order_count);

		loginLayout = (RelativeLayout) view.findViewById(R.id.vip_login_layout);

		quickPayLayout = (RelativeLayout) view.findViewById(R.id.quick_pay);
		waitBillLayout = (RelativeLayout) view.findViewById(R.id.wait_bill);
		quickPayLayout.setOnClickListener(this);
		waitBillLayout.setOnClickListener(this);
		vipCardLayout = (LinearLayout) view.findViewById(R.id.vip_card_layout);
		giveVipLayout = (RelativeLayout) view
				.findViewById(R.id.give_ownership_layout);
		vipCardLayout.setOnClickListener(this);
		vipCardImage.setOnClickListener(this);
		giveVipLayout.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(this);
		// Both requests go out once per logged-in view creation; their callbacks drop replies once
		// the fragment has no activity.
		loadBanners();
		loadVipInfo();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.vip_card_layout:
		case R.id.vip_card_image:
			// vipStatus chooses the destination: the card details for 1, the empty-card screen for
			// 2, and nothing for any other value.
			switch (vipStatus) {
			case 1:
				intent = new Intent(getActivity(), MyVIPcardActivity.class);
				intent.putExtra("myvip", "2");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case 2:
				intent = new Intent(getActivity(), EmptyVipActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			default:
				break;
			}
			break;
		case R.id.quick_pay:
			intent = new Intent(getActivity(), QuickPayActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.wait_bill:
			intent = new Intent(getActivity(), WaitBillActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.give_ownership_layout:
			intent = new Intent(getActivity(), GiveVipActivity.class);
			intent.putExtra("giveVipAct_source", 2);
			startActivity(intent);
			// Unlike the other shortcuts, this one also finishes the host activity, so leaving the
			// transfer screen does not return here.
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		}

	}

	private void loadBanners() {
		RequestHelper.get(ApiUrls.advertisingDisplayUrl,
				new VipBannerCallback(this));
	}

	/**
	 * For each advert, builds a center-cropped image loaded from its URL and appends a dot to
	 * indicatorLayout, returning only the image views; for example, 3 adverts give 3 views and 3
	 * new dots.
	 */
	List createBannerViews(List adverts) {
		List views = new ArrayList();
		for (int i = 0; i < adverts.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			PaymentUtils.displayImage(
					((AdItem) adverts.get(i)).getImageUrl(), imageView);
			views.add(imageView);

			View indicator = new View(getActivity());
			// The first dot uses page_indicator, the drawable onPageSelected gives the current
			// page; the rest use page_indicator_focused.
			if (i == 0) {
				indicator.setBackgroundResource(R.drawable.page_indicator);
			} else {
				indicator.setBackgroundResource(R.drawable.page_indicator_focused);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					indicatorWidth, indicatorHeight);
			params.leftMargin = indicatorMargin;
			indicator.setLayoutParams(params);
			indicatorLayout.addView(indicator);
		}
		return views;
	}

	/**
	 * Posts the user id (0 when none is stored), the device id hash and the mobile number (empty
	 * when none is stored) to the order count endpoint; VipInfoCallback handles the reply.
	 */
	private void loadVipInfo() {
		Map params = new HashMap();
		params.put("userId",
				String.valueOf(PrefsUtil.getInt(getActivity(), "userID",
						0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobile", PrefsUtil.getString(getActivity(), "mobile", ""));
		RequestHelper.post(ApiUrls.findOrderCountUrl, params,
				new VipInfoCallback(this));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		// The page index is taken modulo the ad count, which allows an ever-growing index; e.g.
		// page 7 with 3 ads maps to dot 1. With no ads set yet this would divide by zero. The old
		// dot is reset first, so a page on the same dot keeps it selected.
		indicatorLayout.getChildAt(currentIndex)
				.setBackgroundResource(R.drawable.page_indicator_focused);
		indicatorLayout.getChildAt(i % adItems.size())
				.setBackgroundResource(R.drawable.page_indicator);

		// Kept in reduced form so the next call resets a dot within the ad count.
		currentIndex = i % adItems.size();

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the one in onPause so the analytics start and end pair up.
		MobclickAgent.onPageStart("VipFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VipFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the flag is cleared; a thread asleep at this point still sends one more advance
		// message before it sees false and ends.
		isRunning = false;
	}

}

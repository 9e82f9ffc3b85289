/*
 * Shows two tabs that switch a pager between a consume page and a recharge page. onCreateView
 * binds the tab labels, their underline indicators and the pager, and makes the fragment the click
 * listener of both labels; onViewCreated then fills the pager. A tab click restyles both labels,
 * shows only the clicked tab's indicator and moves the pager to the matching index; onClick is the
 * only code here that changes the tab styling. onResume and onPause bracket the visible time with
 * analytics page start and end calls under one page name.
 */
package com.sytedor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedor.adapter.PageFragmentAdapter;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChargeFragment extends Fragment implements OnClickListener {
	
	private TextView tabConsume;
	private TextView tabRecharge;
	private View indicatorConsume;
	private View indicatorRecharge;
	private CustomViewPager viewPager;
	/**
	 * Raw list of the pager's fragments: index 0 is the consume page and index 1 the recharge
	 * page, the same indices onClick passes to setCurrentItem.
	 */
	private List pages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_charge, container, false);
		tabConsume = (TextView) rootView.findViewById(R.id.text_consume);
		tabRecharge = (TextView) rootView.findViewById(R.id.text_recharge);
		indicatorConsume = rootView.findViewById(R.id.view_indecator1);
		indicatorRecharge = rootView.findViewById(R.id.view_indecator2);
		viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
		tabConsume.setOnClickListener(this);
		tabRecharge.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The page list is rebuilt each time the view is created; the pages go to the host's fragment
		// manager (the support library here has no child fragment managers).
		pages = new ArrayList();
		ConsumeFragment consumeFragment = new ConsumeFragment();
		RechargeFragment rechargeFragment = new RechargeFragment();
		pages.add(consumeFragment);
		pages.add(rechargeFragment);
		PageFragmentAdapter adapter = new PageFragmentAdapter(getFragmentManager(), pages);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Each branch sets the full state of both tabs, not just the clicked one, so earlier
		// styling is always overwritten; any other view id falls to default and changes nothing.
		switch (v.getId()) {
		case R.id.text_consume:
			tabConsume.setTextColor(Color.parseColor("#273946"));
			tabRecharge.setTextColor(Color.parseColor("#66253039"));
			indicatorConsume.setVisibility(View.VISIBLE);
			indicatorRecharge.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.text_recharge:
			tabRecharge.setTextColor(Color.parseColor("#273946"));
			tabConsume.setTextColor(Color.parseColor("#66253039"));
			indicatorRecharge.setVisibility(View.VISIBLE);
			indicatorConsume.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChargeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChargeFragment");
	}
}

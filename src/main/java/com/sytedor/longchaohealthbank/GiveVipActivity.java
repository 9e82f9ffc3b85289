/*
 * Hosts two tabs in one frame, switching between two fragments that are each created on first
 * selection and afterwards only hidden or shown. Checking a radio button recolours every button,
 * then runs one transaction that hides both fragments and a second that shows or adds the chosen
 * one. Saved fragment state is dropped on creation and never written, so a recreated activity
 * starts with fresh fragments. Both back paths open the main screen unless the activity was
 * started with source 1.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytedor.fragment.VipCardGiveFragment;
import com.sytedor.fragment.VipCardGiveTabsFragment;

public class GiveVipActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{

	private ImageView backButton, joinVipButton;
	private RadioGroup tabGroup;
	private FragmentManager fragmentManager;
	private FragmentTransaction showTransaction, hideTransaction;
	private VipCardGiveFragment giveFragment;
	private VipCardGiveTabsFragment historyFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_vip);
		if(savedInstanceState != null){
			// Removing the support library's fragment key keeps the fragment manager from
			// restoring old fragment instances that the null fields here would not refer to.
			savedInstanceState.remove("android:support:fragments");
		}
		initViews();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.give_vip_backbutton);
		joinVipButton = (ImageView)findViewById(R.id.joinVip);
		fragmentManager = getSupportFragmentManager();
		
		tabGroup = (RadioGroup)findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		joinVipButton.setOnClickListener(this);
		
		// 默认选中
		((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//改变被选中的RadioButton的文字颜色
		for(int i = 0; i < group.getChildCount(); i ++){
			RadioButton btn = (RadioButton)group.getChildAt(i);
			if(btn.isChecked()){
				// 设置为checked的文字颜色
				btn.setTextColor(Color.parseColor("#273946"));
			}else{
				//设置为unchecked的文字颜色
				btn.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		// Other ids change only the colours; the frame keeps whatever it showed.
		switch (checkedId) {
		case R.id.rb_welfare:
			switchTab(1);
			break;
		case R.id.rb_shops:
			switchTab(2);
			break;
		default:
			break;
		}
	}
	
	private void switchTab(int i) {
		hideTransaction = fragmentManager.beginTransaction();
		hideFragments(hideTransaction);
		showTransaction = fragmentManager.beginTransaction();
		switch (i) {
		// Tab 1 is the give-card fragment and tab 2 the history tabs fragment; add only happens
		// once per fragment, since the field keeps the instance afterwards.
		case 1:
			if(giveFragment != null){
				showTransaction.show(giveFragment);
			}else{
				giveFragment = new VipCardGiveFragment();
				showTransaction.add(R.id.vip_frame, giveFragment);
			}
			break;
		case 2:
			if(historyFragment != null){
				showTransaction.show(historyFragment);
			}else{
				historyFragment = new VipCardGiveTabsFragment();
				showTransaction.add(R.id.vip_frame, historyFragment);
			}
			break;
		default:
			break;
		}
		showTransaction.commit();
	}

	private void hideFragments(FragmentTransaction ft) {
		if(giveFragment != null){
			hideTransaction.hide(giveFragment);
		}
		if(historyFragment != null){
			hideTransaction.hide(historyFragment);
		}
		// Committed apart from the show transaction in switchTab, so each tab switch queues two
		// transactions.
		hideTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.give_vip_backbutton:
			// A missing extra reads as 2, so only a caller passing 1 gets a plain finish; every
			// other source returns to the main screen with myfragment set to 1.
			if(getIntent().getIntExtra("giveVipAct_source", 2) != 1){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("myfragment", 1);
				startActivity(intent);
			}
			finish();
			overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
			break;
		case R.id.joinVip:
			Intent intent = new Intent(this, JoinVipActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
		// Same rule as the back button; super is not called, so this code alone closes the
		// activity.
		if(getIntent().getIntExtra("giveVipAct_source", 2) != 1){
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("myfragment", 1);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.prev_enter,R.anim.prev_exit);
	}
}

/*
 * Shows a member-card page with two tabs, one for the card and one for recharge, switched by a
 * radio group. The back button and back key are routed according to the "myvip" entry flag.
 * initView checks the first radio button, which fires onCheckedChanged and so loads the card tab.
 * switchFragment then hides every fragment already added and shows the chosen one, or adds it the
 * first time it is needed. Fragment state is neither saved nor restored, so the two fragment
 * fields describe only fragments this instance created.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.sytedor.fragment.ChargeFragment;
import com.sytedor.fragment.MyVipCardFragment;

/**
 * 会员卡
 * 
 */
public class MyVIPcardActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	private MyVipCardFragment cardFragment;
	private ChargeFragment rechargeFragment;
	private FragmentManager fragmentManager;
	/**
	 * Both transaction fields are reassigned on every switch. hideFragments works on
	 * hideTransaction, so that field must be assigned before hideFragments is called.
	 */
	private FragmentTransaction showTransaction;
	private FragmentTransaction hideTransaction;
	/**
	 * Entry flag taken from the "myvip" extra, trimmed, and compared as the strings "0" to "5"
	 * when the page is left.
	 */
	private String vipType;

	/** 返回按钮 */
	private ImageView backButton;
	/** 加入按钮 */
	private ImageView joinButton;

	/** 卡片和充值按钮组 */
	private RadioGroup vipTypeGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vipcard);

		if (savedInstanceState != null) {
			// Dropping the saved support-fragment state stops the FragmentManager from recreating
			// old fragments that cardFragment and rechargeFragment would not point to.
			savedInstanceState.remove("android:support:fragments");
		}
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// 获取入口标识
		Intent intent = getIntent();
		// The "myvip" extra must be present, because trim() is called on it without a null check.
		vipType = intent.getStringExtra("myvip").trim();

		backButton = (ImageView) findViewById(R.id.vipcardBackButton);
		joinButton = (ImageView) findViewById(R.id.joinButton);
		fragmentManager = getSupportFragmentManager();
		vipTypeGroup = (RadioGroup) findViewById(R.id.vipTypeGroup);
		vipTypeGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);

		RadioButton btn = (RadioButton) vipTypeGroup.getChildAt(0);
		// Checking the first child fires onCheckedChanged, which opens the card tab. This relies
		// on the first child of vipTypeGroup being a RadioButton.
		btn.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Recolors every button: the checked one gets "#273946" and the others get "#ffffff".
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) group.getChildAt(i);
			if (radioButton.isChecked()) {
				radioButton.setTextColor(Color.parseColor("#273946"));
			} else {
				radioButton.setTextColor(Color.parseColor("#ffffff"));
			}
		}

		switch (checkedId) {
		case R.id.vipCardButton:
			switchFragment(1);
			break;
		case R.id.rechargeButton:
			switchFragment(2);
			break;
		}
	}

	/**
	 * 隐藏或显示Fragment
	 * 
	 */
	private void switchFragment(int type) {
		// Two transactions are committed in turn: the first hides whatever exists, and the second
		// shows or adds the target. Trace: choosing card first hides nothing and adds
		// cardFragment; choosing recharge hides card and adds rechargeFragment; choosing card
		// again hides both and then shows card.
		hideTransaction = fragmentManager.beginTransaction();
		hideFragments(hideTransaction);

		showTransaction = fragmentManager.beginTransaction();
		// A type other than 1 or 2 commits an empty show transaction, which leaves every fragment
		// hidden.
		switch (type) {
		case 1:
			if (cardFragment != null) {
				showTransaction.show(cardFragment);
			} else {
				cardFragment = new MyVipCardFragment();
				showTransaction.add(R.id.fragmentContainer, cardFragment);
			}
			break;
		case 2:
			if (rechargeFragment != null) {
				showTransaction.show(rechargeFragment);
			} else {
				rechargeFragment = new ChargeFragment();
				showTransaction.add(R.id.fragmentContainer, rechargeFragment);
			}
			break;
		}
		showTransaction.commit();
	}

	/**
	 * 隐藏所有已添加的Fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Uses hideTransaction rather than its parameter, hides only the fragments already
		// created, and commits the transaction itself.
		if (cardFragment != null) {
			hideTransaction.hide(cardFragment);
		}
		if (rechargeFragment != null) {
			hideTransaction.hide(rechargeFragment);
		}
		hideTransaction.commit();
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
		case R.id.vipcardBackButton:
			// vipType picks the back target: "0" and "2" just close, "1" opens GiveVipActivity,
			// "3", "4" and "5" open MainActivity on tab 1, and any other value does nothing.
			if (vipType.equals("0") || vipType.equals("2")) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
			} else if (vipType.equals("1")) {
				intent = new Intent(MyVIPcardActivity.this,
						GiveVipActivity.class);
				intent.putExtra("giveVipAct_source", 2);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.finish_hold,
						R.anim.finish_propertyanim_out);
			} else if (vipType.equals("4")) {
				intent = new Intent(MyVIPcardActivity.this, MainActivity.class);
				intent.putExtra("myfragment", 1);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.finish_hold,
						R.anim.finish_propertyanim_out);
			} else if (vipType.equals("3")) {
				intent = new Intent(MyVIPcardActivity.this, MainActivity.class);
				intent.putExtra("myfragment", 1);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.finish_hold,
						R.anim.finish_propertyanim_out);
			} else if (vipType.equals("5")) {
				intent = new Intent(MyVIPcardActivity.this, MainActivity.class);
				intent.putExtra("myfragment", 1);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.finish_hold,
						R.anim.finish_propertyanim_out);
			}
			break;
		case R.id.joinButton:
			// 加入
			startActivity(new Intent(MyVIPcardActivity.this,
					JoinVipActivity.class));
			finish();
			overridePendingTransition(R.anim.finish_hold,
					R.anim.finish_propertyanim_out);
			break;
		}
	}

	/**
	 * 不保存实例状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onBackPressed() {
		// 按返回键返回
		super.onBackPressed();
		// Same routing as the back button, except that "3" has no branch here, so for "3" only
		// super.onBackPressed runs.
		Intent intent = null;
		if (vipType.equals("0") || vipType.equals("2")) {
			// 直接返回
			finish();
			overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
		} else if (vipType.equals("1")) {
			// 关联的是与<赠送会员卡>
			intent = new Intent(MyVIPcardActivity.this, GiveVipActivity.class);
			intent.putExtra("giveVipAct_source", 2);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.finish_hold,
					R.anim.finish_propertyanim_out);
		} else if (vipType.equals("4")) {
			intent = new Intent(MyVIPcardActivity.this, MainActivity.class);
			intent.putExtra("myfragment", 1);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.finish_hold,
					R.anim.finish_propertyanim_out);
		} else if (vipType.equals("5")) {
			intent = new Intent(MyVIPcardActivity.this, MainActivity.class);
			intent.putExtra("myfragment", 1);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.finish_hold,
					R.anim.finish_propertyanim_out);
		}
	}
}

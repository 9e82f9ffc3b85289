/*
 * Hosts a single MyVipCardFragment in its container, under a header whose back button closes the
 * page with a fade animation.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytedor.fragment.MyVipCardFragment;

public class MyVipActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private LinearLayout headerLayout;
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vip);
		initView();
	}

	private void initView() {
		headerLayout = (LinearLayout) findViewById(R.id.myVipHeaderLayout);
		backButton = (ImageView) findViewById(R.id.myVipBackButton);
		container = (FrameLayout) findViewById(R.id.myVipContainer);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a configuration change the fragment comes back from saved state; add one only when there is none.
		if (fragmentManager.findFragmentById(R.id.myVipContainer) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.myVipContainer, new MyVipCardFragment());
			transaction.commit();
		}

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myVipBackButton:
			// Finishing without starting another activity returns the user to whichever screen
			// opened this one.
			finish();
			overridePendingTransition(R.anim.hold, R.anim.page_alpha_out);
			break;
		}
	}

}

/*
 * Splash screen. It shows the logo full screen, saves the device id hash under 'DeviceInfo', reads
 * the 'isFirst' flag, and after 3 seconds runs WelcomeNavTask through the handler. goToMain opens
 * MainActivity with 'startup' set to true and closes this screen. onDestroy cancels the pending
 * task if the screen is destroyed before it runs.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;

public class WelcomeActivity extends BaseActivity {

	private ImageView logoView;
	private Handler handler;
	boolean isFirstLaunch;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		initViews();
		// handler is created inside initViews, so initViews must run before this line.
		handler.postDelayed(new WelcomeNavTask(this), 3000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	private void initViews() {
		logoView = (ImageView) this.findViewById(R.id.iv_logo);
		logoView.setImageResource(R.drawable.welcome_logo);
		PrefsUtil.putString(this, "DeviceInfo", StringUtil.getDeviceIdMd5());
		// Defaults to true when the flag has never been stored.
		isFirstLaunch = PrefsUtil.getBoolean(this, "isFirst", true);
		handler = new Handler();
	}

	final void goToMain() {
		Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
		intent.putExtra("startup", true);
		startActivity(intent);
		this.finish();
		// Left-push animations, the reverse of the right-out exit used by the other screens.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}

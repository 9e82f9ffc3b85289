package com.sytedor.longchaohealthbank;

import android.content.Intent;

import com.sytedor.util.PrefsUtil;

/**
 * Leaves the splash: the guide on the first launch, the main screen afterwards.
 */
class WelcomeNavTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeNavTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFirstLaunch) {
			// "isFirst" is cleared before leaving, so the guide appears only on the first launch.
			PrefsUtil.putBoolean(activity, "isFirst", false);
			activity.startActivity(new Intent(activity, SplishActivity.class));
			activity.finish();
			// The transition is set after finish, for the outgoing splash.
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			activity.goToMain();
		}
	}
}

package com.sytedor.fragment;

import android.os.SystemClock;

/**
 * Background loop that asks for the next banner page every 5 seconds for as long as isRunning is
 * true and this is the fragment's current banner thread.
 */
class VipBannerAutoScrollTask implements Runnable {

	final VipFragment fragment;

	VipBannerAutoScrollTask(VipFragment vipFragment) {
		this.fragment = vipFragment;
	}

	@Override
	public void run() {
		// 每5秒切换到下一张广告
		while (fragment.isRunning && fragment.bannerThread == Thread.currentThread()) {
			SystemClock.sleep(5000);
			// The pager cannot be touched from this thread, so it posts a message to the
			// main-thread handler instead.
			fragment.bannerHandler.sendEmptyMessage(1);
		}
	}

}

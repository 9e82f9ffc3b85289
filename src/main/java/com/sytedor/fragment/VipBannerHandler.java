/*
 * Moves the banner pager one page forward for each message 1 sent by the auto-scroll thread, doing
 * the view work on the looper of the thread that created the handler.
 */
package com.sytedor.fragment;

import android.os.Handler;
import android.os.Message;

class VipBannerHandler extends Handler {

	final VipFragment fragment;

	VipBannerHandler(VipFragment vipFragment) {
		this.fragment = vipFragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			int currentItem = fragment.bannerPager.getCurrentItem();
			currentItem++;
			fragment.bannerPager.setCurrentItem(currentItem);
			break;
		default:
			break;
		}
	}

}

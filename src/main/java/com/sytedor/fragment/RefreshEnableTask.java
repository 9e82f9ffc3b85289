package com.sytedor.fragment;

import java.util.TimerTask;

/**
 * Reloads the nearby shops, then clears the first-load flag and ends the timer's thread.
 */
class RefreshEnableTask extends TimerTask {

	final NearByFragment fragment;
	
	RefreshEnableTask(NearByFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadNearbyShops();
		fragment.firstLoad = false;
		fragment.timer.cancel();
	}
}

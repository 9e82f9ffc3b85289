package com.sytedor.view;

/**
 * Told when a drag on a WheelView begins and once its current item is final.
 */
public interface WheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	/**
	 * This is called only after a drag that passed the start threshold, and after the new item is
	 * set.
	 */
	void onScrollingFinished(WheelView wheel);
}

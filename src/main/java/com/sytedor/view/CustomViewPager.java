package com.sytedor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose pages change only through setCurrentItem (the tabs above it): swiping is off.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves touches to the pages' own children.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are not consumed, so a swipe never changes the page.
		return false;
	}
}

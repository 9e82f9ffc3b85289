package com.sytedor.util;

import android.app.Activity;

public class ActivityUtil {

	/**
	 * BaseActivity calls this in every onCreate before setContentView. Nothing in the app reads any
	 * state from it, so there is nothing to set up here.
	 */
	public static void init(Activity activity) {
	}
}

package com.sytedor.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Static helper with no state, so init can run for every screen.
 */
public class ActivityUtil {

	/**
	 * BaseActivity calls this in every onCreate before setContentView: keeps every screen in portrait,
	 * the orientation its layouts are made for.
	 */
	public static void init(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}

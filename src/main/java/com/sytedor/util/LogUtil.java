/*
 * Writes error and info messages to the Android log under one fixed tag.
 */
package com.sytedor.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "longchaohealthbank";

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	public static void logInfo(String message) {
		Log.i(TAG, message);
	}
}

/*
 * Reads and writes single values in one private SharedPreferences file, looked up again on each
 * call through prefs. Each put or remove builds its own editor and commits it at once. Getters
 * return the given default when the key is absent.
 */
package com.sytedor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in the preferences file "config" (AccountRemoveListener opens it directly).
 */
public class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit, unlike apply, finishes the write before it returns, so a read right after it
		// sees the new value.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}

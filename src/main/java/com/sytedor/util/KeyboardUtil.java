/*
 * Shows and hides the soft keyboard for an EditText. Hiding runs at once through the input method
 * service with the field's window token. Showing is posted to the field's message queue and runs
 * 300 ms later in ShowKeyboardTask, which focuses the field before asking for the keyboard.
 */
package com.sytedor.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	public static void hideKeyboard(EditText editText, Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Called from onCreate, before the window has focus, so the keyboard is asked for a little later.
	 */
	public static void showKeyboardDelayed(EditText editText, Activity activity) {
		editText.postDelayed(new ShowKeyboardTask(editText, activity), 300);
	}
}

class ShowKeyboardTask implements Runnable {

	final EditText editText;
	final Activity activity;

	ShowKeyboardTask(EditText editText, Activity activity) {
		this.editText = editText;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Focus comes first because the input method shows the keyboard for the view it is
		// serving.
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}

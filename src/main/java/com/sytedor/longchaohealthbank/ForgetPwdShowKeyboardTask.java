package com.sytedor.longchaohealthbank;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Opens the soft keyboard on the mobile field once the screen is up.
 */
class ForgetPwdShowKeyboardTask extends TimerTask {

	final ForgetPWDActivity activity;

	ForgetPwdShowKeyboardTask(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs on the Timer's thread when the scheduled task fires. It only asks for the keyboard
		// on the mobile field.
		inputManager.showSoftInput(activity.mobileEdit, 0);
	}
}

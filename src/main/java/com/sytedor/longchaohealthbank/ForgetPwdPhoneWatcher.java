/*
 * This watcher uses only afterTextChanged, so activity.mobile is updated once per edit.
 */
package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed mobile number, which both requests of the screen send.
 */
class ForgetPwdPhoneWatcher implements TextWatcher {
	final ForgetPWDActivity activity;

	ForgetPwdPhoneWatcher(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The number is trimmed so surrounding spaces are not sent. Clearing the field sets mobile
		// to an empty string, not null.
		activity.mobile = editable.toString().trim();
	}
}

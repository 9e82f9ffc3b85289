/*
 * Each request is answered by RegisterCodeCallback, which is given this watcher rather than the
 * activity.
 */
package com.sytedor.longchaohealthbank;

import android.text.Editable;
import android.text.TextWatcher;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a complete mobile number can still register.
 */
class MobileTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	MobileTextWatcher(RegisterActivity activity) {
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
		String mobile = editable.toString().trim();
		// A request is sent only when the trimmed text passes StringUtil.isPhoneNumber, so partial
		// typing sends nothing. Deleting and retyping the last digit sends a second request.
		if (StringUtil.isPhoneNumber(mobile)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			// machineCode is read from the activity at the moment of each edit.
			params.put("machineCode", activity.machineCode);
			RequestHelper.post(ApiUrls.checkMobileUrl, params, new RegisterCodeCallback(this));
		}
	}
}

/*
 * Handles the reply to a password reset. Only code "000000" stores the new hash and closes the
 * screen; any other code shows the server's message. A network failure shows a retry toast and
 * leaves the stored password unchanged.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the password reset: keeps the new hash and returns to the login screen below.
 */
class ForgetPwdResetResponseHandler extends ResponseHandler {
	final ForgetPWDActivity activity;
	/**
	 * The hash of the new password, supplied by whoever sent the request; it is written to
	 * preferences only after the server accepts the reset.
	 */
	final String md5;

	ForgetPwdResetResponseHandler(ForgetPWDActivity activity, String md5) {
		this.activity = activity;
		this.md5 = md5;
	}

	@Override
	public void onSuccess(Object responseBody) {
		handleResponse((String) responseBody);
	}

	public void handleResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("code").equals("000000")) {
				// This replaces the "password" preference, so later reads get the new hash.
				PrefsUtil.putString(activity, "password", md5);
				ToastUtil.show(activity, "密码已重置，请重新登录.");
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			} else {
				// For any code other than "000000", the server's own message is shown as it
				// arrives.
				ToastUtil.show(activity, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			// A malformed reply is only printed, so the screen stays open.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
	}
}

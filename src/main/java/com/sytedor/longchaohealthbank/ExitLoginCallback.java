/*
 * Parses the logout reply for SettingActivity. Codes "000000" and "000009" both clear the isLogin
 * flag, open LoginActivity with source "exit" and close settings. Any other code toasts a failure.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

class ExitLoginCallback extends ResponseHandler {

	final SettingActivity activity;

	ExitLoginCallback(SettingActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// The value -1 marks an unrecognised code, which falls through to the default failure
			// toast.
			int exitState = -1;
			switch (code) {
			case "000000":
				exitState = 0;
				break;
			case "000009":
				exitState = 1;
				break;
			}
			switch (exitState) {
			case 0:
			case 1:
				PrefsUtil.putBoolean(activity, "isLogin", false);
				Intent loginIntent = new Intent(activity, LoginActivity.class);
				// Marks the login screen's source as "exit".
				loginIntent.putExtra("login_source", "exit");
				activity.startActivity(loginIntent);
				activity.finish();
				activity.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
				break;
			default:
				ToastUtil.show(activity, "退出失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		// A transport error leaves the login flag untouched and only asks the user to try again.
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
	}
}

/*
 * Handles the pay-order reply for QuickPayActivity. On code "000000" it stores "data" as payInfo
 * and, if that is non-empty, runs PayRunnable2 on a new thread off the UI thread. Code "000010"
 * shows a login prompt, and other codes toast the server message.
 */
package com.sytedor.longchaohealthbank;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

class PayOrderCallback extends ResponseHandler {

	final QuickPayActivity activity;

	PayOrderCallback(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		Log.e("---------pay", response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// getString throws if "message" is missing, so such a reply goes to the catch and
			// nothing is shown.
			String message = json.getString("message");
			// An error reply may come without "data"; its code is still handled below.
			String data = json.optString("data");
			if (code.equals("000000")) {
				activity.payInfo = data;
				// An empty payInfo starts no payment and shows nothing.
				if (!TextUtils.isEmpty(activity.payInfo)) {
					final Runnable payRunnable = new PayRunnable2(this);
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
			} else if (code.equals("000010")) {
				new LoginPromptPopup(activity, activity.anchorView).show();
			} else {
				ToastUtil.show(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity, "请求服务器失败,请稍后尝试", Toast.LENGTH_SHORT).show();
	}

}

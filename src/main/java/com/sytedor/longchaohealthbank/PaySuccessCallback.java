/*
 * Handles the payment confirmation reply for QuickPayActivity. Code "000000" shows a result dialog
 * whose negative button goes to the VIP card screen and whose positive button just dismisses it.
 * Other codes toast the server message.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

class PaySuccessCallback extends ResponseHandler {

	final QuickPayActivity activity;

	PaySuccessCallback(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		Log.e("-------------", response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// A reply without "message" throws here, so even a success code then shows nothing.
			String message = json.getString("message");
			if (code.equals("000000")) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("支付结果通知");
				dialog.setMessage("支付成功");
				dialog.setInverseBackgroundForced(true);
				// GoToVipCardListener and CancelDialogListener receive this callback so they can
				// reach the activity.
				dialog.setNegativeButton("确定", new GoToVipCardListener(this));
				dialog.setPositiveButton("取消", new CancelDialogListener(this));

				dialog.create().show();
			} else {
				ToastUtil.show(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "支付失败,稍后重试");
	}
}

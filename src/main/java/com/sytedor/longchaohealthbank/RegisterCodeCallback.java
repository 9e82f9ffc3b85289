/*
 * Handles the registration-availability reply, reaching the activity through MobileTextWatcher.
 * Code "000000" toasts that the number can register and, only if the agreement box is ticked,
 * enables and restyles the send-code button. Code "000005" toasts that the number is taken and
 * disables the button with a red background.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class RegisterCodeCallback extends ResponseHandler {

	final MobileTextWatcher parent;
	
	RegisterCodeCallback(MobileTextWatcher parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		LogUtil.logError("======register======" + response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if ("000000".equals(code)) {
				ToastUtil.show(parent.activity, "可以注册");
				// With the box unticked, the button keeps its earlier state, even if a previous
				// reply disabled it.
				if (!parent.activity.agreementCheckBox.isChecked())
					return;
				parent.activity.sendCodeButton.setClickable(true);
				parent.activity.sendCodeButton
						.setBackgroundResource(R.drawable.rect);
			} else if ("000005".equals(code)) {
				ToastUtil.show(parent.activity, "该用户已被注册");
				parent.activity.sendCodeButton.setClickable(false);
				parent.activity.sendCodeButton
						.setBackgroundResource(R.drawable.rect_pright_red);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.e("RegisterActivity---", "请求失败");
		ToastUtil.show(parent.activity, "网络连接错误,请检查你的网络");
	}
}

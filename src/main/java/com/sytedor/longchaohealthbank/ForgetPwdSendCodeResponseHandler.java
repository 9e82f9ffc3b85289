package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the reset code request: a sent code unlocks the submit button, otherwise the countdown
 * stops so the code can be asked for again.
 */
class ForgetPwdSendCodeResponseHandler extends ResponseHandler {
	final ForgetPWDActivity activity;

	ForgetPwdSendCodeResponseHandler(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object responseBody) {
		handleResponse((String) responseBody);
	}

	public void handleResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("code").equals("000000")) {
				ToastUtil.show(activity, "验证码已发送");
				// Submit becomes clickable only after the server confirms that a code was sent.
				activity.submitButton.setClickable(true);
			} else {
				ToastUtil.show(activity, jsonObject.getString("message"));
				// Any failure cancels the countdown, so the button can send again right away.
				stopCountdown();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the same reset as the countdown handler at zero. The two must stay alike.
	 */
	private void stopCountdown() {
		activity.countdownTimer.cancel();
		activity.countdownSeconds = 60;
		activity.sendCodeButton.setBackgroundResource(R.drawable.rect);
		activity.sendCodeButton.setText("发送验证码");
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "访问网络失败，请重新尝试。");
		stopCountdown();
	}
}

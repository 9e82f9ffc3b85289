/*
 * Each message with what 1, sent by ForgetPwdCountdownTimerTask, takes one step off
 * activity.countdownSeconds on this handler's thread. Messages with any other what value are
 * ignored.
 */
package com.sytedor.longchaohealthbank;

import android.os.Handler;
import android.os.Message;

/**
 * Counts down the send-code button of the forgotten-password screen.
 */
class ForgetPwdCountdownHandler extends Handler {

	final ForgetPWDActivity activity;

	ForgetPwdCountdownHandler(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The post-decrement shows the current value and then lowers it, so 60 is shown as
			// "剩余60" and the field becomes 59.
			activity.sendCodeButton.setText("剩余"
					+ Integer.toString(activity.countdownSeconds--));
			// After 1 is shown the field reaches 0, so "0" is never displayed. The timer stops,
			// and resetting the field to 60 lets the next send start a full countdown.
			if (activity.countdownSeconds == 0) {
				activity.countdownTimer.cancel();
				activity.countdownSeconds = 60;
				activity.sendCodeButton.setBackgroundResource(R.drawable.rect);
				activity.sendCodeButton.setText("发送验证码");
			}
			break;
		}
	}
}

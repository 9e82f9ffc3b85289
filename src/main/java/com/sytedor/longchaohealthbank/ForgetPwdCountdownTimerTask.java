/*
 * This task runs on the Timer's own thread, so instead of touching the button it posts a message
 * with what 1 to activity.handler, the value ForgetPwdCountdownHandler acts on.
 */
package com.sytedor.longchaohealthbank;

import android.os.Message;

import java.util.TimerTask;

class ForgetPwdCountdownTimerTask extends TimerTask {

	final ForgetPWDActivity activity;

	ForgetPwdCountdownTimerTask(ForgetPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}

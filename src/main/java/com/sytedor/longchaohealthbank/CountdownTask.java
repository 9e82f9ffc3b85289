/*
 * Timer task that posts message 1 to RegisterActivity's countdownHandler, so the UI update runs on
 * that handler's thread rather than the timer thread.
 */
package com.sytedor.longchaohealthbank;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final RegisterActivity activity;
	
	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.countdownHandler.sendMessage(message);
	}
}

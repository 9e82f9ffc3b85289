/*
 * Each message 1 from CountdownTask shows the remaining seconds on the send-code button, and
 * resets the button when they run out.
 */
package com.sytedor.longchaohealthbank;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final RegisterActivity activity;

	CountdownHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 注意该文本显示函数必须在 handler 调用的线程里运行，不能新起线程来运行
			activity.sendCodeButton.setText("剩余"
					+ Integer.toString(activity.countdownSeconds--));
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

/*
 * Runs on a worker thread and passes QuickPayActivity's payInfo to Alipay's PayTask.pay. The
 * result string is posted as message 1 to the activity's payHandler.
 */
package com.sytedor.longchaohealthbank;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable2 implements Runnable {

	final PayOrderCallback parent;
	
	PayRunnable2(PayOrderCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(parent.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(parent.activity.payInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		parent.activity.payHandler.sendMessage(msg);
	}
}

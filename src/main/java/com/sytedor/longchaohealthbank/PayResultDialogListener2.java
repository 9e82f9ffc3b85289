/*
 * Dismisses the pay-result dialog, then acts on the text it was built with. A success text opens
 * MainActivity with myfragment 1 and closes QuickPayActivity, and a user-cancel text calls
 * PaymentUtils.cancelPayOrder.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytedor.util.PaymentUtils;

class PayResultDialogListener2 implements DialogInterface.OnClickListener {

	final QuickPayActivity activity;

	final String message;

	PayResultDialogListener2(QuickPayActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 如果支付成功，跳转到主界面
		if (message.contains("支付成功")) {
			Intent i = new Intent(activity, MainActivity.class);
			i.putExtra("myfragment", 1);
			activity.startActivity(i);
			activity.finish();
			activity.overridePendingTransition(R.anim.zoom_enter,
					R.anim.zoom_exit);
		}
		// 如果用户取消支付，调用取消支付接口
		if (message.contains("用户取消了支付")) {
			PaymentUtils.cancelPayOrder(activity);
		}
	}
}

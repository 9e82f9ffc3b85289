// Stand-in for the pay plug-in of the second payment channel: startPay opens the stand-in
// PayActivity for result, which answers "cancel" (unpaid) unless a test has called setNextResult;
// that choice applies to the next payment only.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	private static String nextResult = "cancel";
	private static String lastOrderInfo;

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("orderInfo", orderInfo);
		synchronized (UPPayAssistEx.class) {
			lastOrderInfo = orderInfo;
			intent.putExtra("pay_result", nextResult);
			nextResult = "cancel";
		}
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}

	// Test hooks.

	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	public static synchronized String getLastOrderInfo() {
		return lastOrderInfo;
	}
}

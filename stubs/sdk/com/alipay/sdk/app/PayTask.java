// Stand-in for the Alipay SDK's PayTask: no payment is made. pay() answers at once with status 6001
// (cancelled, unpaid) unless a test has called setNextResultStatus; that choice applies to the next
// pay() only.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextResultStatus = "6001";
	private static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		synchronized (PayTask.class) {
			lastOrderInfo = orderInfo;
			String status = nextResultStatus;
			nextResultStatus = "6001";
			return "resultStatus={" + status + "};memo={};result={}";
		}
	}

	// Test hooks.

	public static synchronized void setNextResultStatus(String status) {
		nextResultStatus = status;
	}

	public static synchronized String getLastOrderInfo() {
		return lastOrderInfo;
	}
}

/*
 * Button listener for the payment-result dialog built in PaySuccessCallback; clicking it only
 * dismisses the dialog.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final PaySuccessCallback parent;

	CancelDialogListener(PaySuccessCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

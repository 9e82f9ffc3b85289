/*
 * Button listener for the network-error dialog shown by NetworkErrorCallback; clicking it only
 * dismisses the dialog.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final NetworkErrorCallback parent;

	DismissDialogListener(NetworkErrorCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Closes the confirmation dialog opened by an OrderLongClickListener2 and does nothing else,
 * leaving the order in place.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class RecordDismissListener implements DialogInterface.OnClickListener {
	final OrderLongClickListener2 owner;

	RecordDismissListener(OrderLongClickListener2 listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

/*
 * Closes the gift delete confirmation without deleting; GiftLongClickListener attaches it to the
 * positive button, and the negative one performs the delete.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class GiftDismissListener implements DialogInterface.OnClickListener {
	final GiftLongClickListener owner;

	GiftDismissListener(GiftLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

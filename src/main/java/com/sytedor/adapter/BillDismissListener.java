/*
 * Closes the delete confirmation dialog without touching the record; the long-click listener wires
 * it to the positive button, while the negative one deletes.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class BillDismissListener implements DialogInterface.OnClickListener {
	final BillLongClickListener owner;

	BillDismissListener(BillLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

/*
 * Confirms a bill delete from the long-press dialog: it closes the dialog, then asks the owning
 * adapter to delete the record the dialog was opened for, by its id and row position.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class BillDeleteListener implements DialogInterface.OnClickListener {
	final BillLongClickListener owner;

	BillDeleteListener(BillLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		owner.owner.deleteBill(owner.bill.getId(), owner.position);
	}
}

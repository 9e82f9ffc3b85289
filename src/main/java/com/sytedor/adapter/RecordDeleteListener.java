/*
 * Confirms an order delete: it closes the dialog, then calls deleteOrder on the
 * OrderLongClickListener2's adapter with that listener's order id and position.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class RecordDeleteListener implements DialogInterface.OnClickListener {
	final OrderLongClickListener2 owner;

	RecordDeleteListener(OrderLongClickListener2 listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		owner.adapter.deleteOrder(owner.order.getId(), owner.position);
	}
}

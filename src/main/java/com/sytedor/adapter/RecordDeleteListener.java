package com.sytedor.adapter;

import android.content.DialogInterface;

class RecordDeleteListener implements DialogInterface.OnClickListener {
	final OrderLongClickListener owner;

	RecordDeleteListener(OrderLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		owner.owner.deleteOrder(owner.order.getId(), owner.position);
	}
}

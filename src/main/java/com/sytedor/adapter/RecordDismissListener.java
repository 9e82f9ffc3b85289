package com.sytedor.adapter;

import android.content.DialogInterface;

class RecordDismissListener implements DialogInterface.OnClickListener {
	final OrderLongClickListener owner;

	RecordDismissListener(OrderLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

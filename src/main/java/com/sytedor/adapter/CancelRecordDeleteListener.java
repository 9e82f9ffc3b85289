/*
 * Handles the cancel button of the delete-record dialog by only dismissing it, so the record and
 * the list stay as they are.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class CancelRecordDeleteListener implements DialogInterface.OnClickListener {
	final GiveRecordLongClickListener parentListener;

	CancelRecordDeleteListener(GiveRecordLongClickListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles the confirm button of the delete-record dialog: it closes the dialog, then asks the
 * adapter to delete the long-pressed record by its id and list position.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class ConfirmRecordDeleteListener implements DialogInterface.OnClickListener {
	final GiveRecordLongClickListener parentListener;

	ConfirmRecordDeleteListener(GiveRecordLongClickListener parentListener) {
		this.parentListener = parentListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parentListener.adapter.deleteRecord(parentListener.record.getId(),parentListener.position);
	}
}

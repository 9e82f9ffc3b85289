package com.sytedor.adapter;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog: closes it, then asks the adapter to delete the
 * long-pressed record.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final RecordLongClickListener owner;

    ConfirmDialogListener(RecordLongClickListener recordLongClickListener) {
        owner = recordLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses the record id and position captured by the long-click listener when the dialog
        // opened.
        owner.adapter.deleteRecord(owner.record.getId(), owner.position);
    }
}

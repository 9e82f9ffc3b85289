package com.sytedor.adapter;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog; only closes it, keeping the record.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final RecordLongClickListener owner;

    CancelDialogListener(RecordLongClickListener recordLongClickListener) {
        owner = recordLongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

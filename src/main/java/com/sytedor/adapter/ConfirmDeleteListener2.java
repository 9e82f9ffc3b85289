/*
 * Closes the dialog, then asks the adapter to delete the long-pressed record by its id, passing
 * the row position captured when that row was bound.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteLongClickListener dLongClick;

    ConfirmDeleteListener2(DeleteLongClickListener dLongClick) {

        this.dLongClick = dLongClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dLongClick.adapter.deleteRecord(dLongClick.record.getId(), dLongClick.position);
    }
}

/*
 * Closes the delete confirmation dialog opened by DeleteLongClickListener and sends no request, so
 * the record list stays as it is.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteLongClickListener dLongClick;

    CancelDeleteListener2(DeleteLongClickListener dLongClick) {
        this.dLongClick = dLongClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

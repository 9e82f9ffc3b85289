/*
 * Handles the cancel button of the message delete dialog; it only dismisses the dialog, so no
 * request is sent and the list stays as it is.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class MessageDeleteCancelListener implements DialogInterface.OnClickListener {

    final MessageLongClickListener holder;

    /*
    @param MessageLongClickListener holder
    */
    MessageDeleteCancelListener(MessageLongClickListener holder) {
        this.holder = holder;
    }

    /*
    @param DialogInterface dialog
    @param int which
    */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

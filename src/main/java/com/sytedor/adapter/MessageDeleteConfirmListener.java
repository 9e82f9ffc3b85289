/*
 * Confirm button of the message delete dialog.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {

    final MessageLongClickListener holder;

    /*
    @param MessageLongClickListener holder
    */
    MessageDeleteConfirmListener(MessageLongClickListener holder) {
        this.holder = holder;
    }

    /*
    @param DialogInterface dialog
    @param int which
    */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // After dismissing, it requests deletion with the type and position the long-press
        // listener captured at bind time.
        this.holder.adapter.deleteItem(this.holder.type, this.holder.position);
    }
}

package com.sytedor.adapter;

import android.content.DialogInterface;

/**
 * Cancel handler; it only closes the dialog.
 */
class CommentDeleteCancelListener implements DialogInterface.OnClickListener {

    /*
    @param CommentLongClickListener holder
    */
    final CommentLongClickListener holder;

    /*
    @param CommentLongClickListener holder
    */
    CommentDeleteCancelListener(CommentLongClickListener holder) {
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

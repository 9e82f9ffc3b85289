/*
 * Handles the confirm button of the single-comment delete dialog built by
 * CommentLongClickListener, sending the long-pressed row's order id and its position to the
 * adapter's delete request.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {

    /*
    @param CommentLongClickListener holder
    */
    final CommentLongClickListener holder;

    /*
    @param CommentLongClickListener holder
    */
    CommentDeleteConfirmListener(CommentLongClickListener holder) {
        this.holder = holder;
    }

    /*
    @param DialogInterface dialog
    @param int which
    */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Both values go as strings; the position has no comma, so CommentDeleteCallback removes
        // just this one row when the server reports success.
        this.holder.adapter.requestDelete(String.valueOf(this.holder.comment.getOrderId()), String.valueOf(this.holder.position));
    }
}

package com.sytedor.adapter;

import android.content.DialogInterface;

/**
 * Cancel handler for the same delete dialog; it only closes the dialog and changes no data.
 */
class CommentItemCancelListener implements DialogInterface.OnClickListener {

        /*
        @param OrderLongClickListener holder
        */
        final OrderLongClickListener holder;

        /*
        @param OrderLongClickListener holder
        */
        CommentItemCancelListener(OrderLongClickListener holder) {
            this.holder = holder;
        }

        /*
        @param DialogInterface dialog
        @param int which
        */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing is the whole action, so the list stays as it was.
            dialog.dismiss();
        }
    }

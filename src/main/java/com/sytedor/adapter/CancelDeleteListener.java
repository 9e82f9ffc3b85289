/*
 * Closes the delete-confirmation dialog and leaves the gift list unchanged; it is attached to the
 * button labelled cancel.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final GiftLongClickListener2 listener;

    CancelDeleteListener(GiftLongClickListener2 giftLongClickListener2) {
        listener = giftLongClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

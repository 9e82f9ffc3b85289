/*
 * Handles the confirming button of the delete dialog: closes it, then asks the adapter to delete
 * the one gift whose id and list position the long-click listener captured.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final GiftLongClickListener2 listener;

    ConfirmDeleteListener(GiftLongClickListener2 giftLongClickListener2) {
        listener = giftLongClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String giftId = String.valueOf(listener.gift.getId());
        String position = String.valueOf(listener.position);
        listener.adapter.deleteRecords(giftId, position);
    }
}

/*
 * Confirms a single gift delete: it closes the dialog and calls deleteGifts with that gift's id
 * and row position as one-item strings, so GiftDeleteCallback takes its no-comma branch.
 */
package com.sytedor.adapter;

import android.content.DialogInterface;

class GiftDeleteListener implements DialogInterface.OnClickListener {
	final GiftLongClickListener owner;

	GiftDeleteListener(GiftLongClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		owner.owner.deleteGifts(String.valueOf(owner.gift.getId()),
				String.valueOf(owner.position));
	}
}

/*
 * Tracks the selected row of QuickPayActivity's card list, which LoadCardListCallback wires up
 * after loading cards.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	final LoadCardListCallback parent;
	
	CardItemClickListener(LoadCardListCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter is redrawn only when the selection moves, but selectedCardIndex is updated
		// either way.
		if (position != this.parent.activity.selectedCardIndex) {
			this.parent.activity.cardAdapter.setSelectedIndex(position);
			this.parent.activity.cardAdapter.notifyDataSetChanged();
		}
		this.parent.activity.selectedCardIndex = position;
	}
}

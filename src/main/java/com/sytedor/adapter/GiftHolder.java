/*
 * Caches the six TextViews and one status ImageView of a gift row in the view's tag, so
 * GiftAdapter can rebind recycled rows without repeating findViewById.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftHolder {
	final GiftAdapter owner;

	TextView titleText;
	TextView numberText;
	TextView countText;
	TextView priceText;
	ImageView iconView;
	TextView statusText;
	TextView detailText;

	GiftHolder(GiftAdapter adapter) {
		owner = adapter;
	}
}

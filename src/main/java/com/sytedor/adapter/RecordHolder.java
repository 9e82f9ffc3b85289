/*
 * Holds five TextViews for one OrderAdapter2 row, keeping the adapter that created it in owner.
 */
package com.sytedor.adapter;

import android.widget.TextView;

class RecordHolder {
	final OrderAdapter2 owner;

	TextView statusText;
	TextView contentText;
	TextView countText;
	TextView amountText;
	TextView dateText;

	RecordHolder(OrderAdapter2 adapter) {
		owner = adapter;
	}
}

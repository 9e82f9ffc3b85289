/*
 * Caches one row's three TextViews in the view's tag, so BillAdapter can rebind recycled rows
 * without findViewById.
 */
package com.sytedor.adapter;

import android.widget.TextView;

class BillHolder {
	final BillAdapter owner;

	TextView statusText;
	TextView contentText;
	TextView dateText;

	BillHolder(BillAdapter adapter) {
		owner = adapter;
	}
}

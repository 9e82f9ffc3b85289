/*
 * Caches the title, project, total, price, order number and date texts, the picture and the
 * divider of one order row for reuse.
 */
package com.sytedor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WaitBillViewHolder {
    final WaitBillAdapter adapter;

    TextView titleText;
    TextView projectText;
    TextView totalText;
    TextView priceText;
    TextView orderNumberText;
    TextView dateText;
    ImageView iconView;
    View divider;

    WaitBillViewHolder(WaitBillAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches a recharge row's title, price and subtitle views so recycled rows skip lookups.
 */
package com.sytedor.adapter;

import android.widget.TextView;

class RechargeViewHolder {
    final RechargeRecordAdapter adapter;
    TextView title;
    TextView price;
    TextView subtitle;

    RechargeViewHolder(RechargeRecordAdapter adapter) {
        this.adapter = adapter;
    }
}

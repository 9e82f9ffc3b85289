/*
 * Caches the index, name, price and duration texts plus both dividers of one project row for
 * reuse.
 */
package com.sytedor.adapter;

import android.view.View;
import android.widget.TextView;

class ShopProjectViewHolder2 {
    final ShopProjectAdapter2 adapter;

    TextView indexText;
    TextView nameText;
    TextView priceText;
    TextView durationText;
    View divider;
    View lastDivider;

    ShopProjectViewHolder2(ShopProjectAdapter2 adapter) {
        this.adapter = adapter;
    }
}

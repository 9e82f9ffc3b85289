/*
 * Caches one project row's widgets, which are set once at inflation and reused from the view tag
 * by ShopProjectAdapter.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopProjectViewHolder {
    ImageView image;
    TextView nameText;
    TextView addressText;
    TextView priceText;
    TextView distanceText;
    TextView salesText;
    final ShopProjectAdapter adapter;

    ShopProjectViewHolder(ShopProjectAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the name, price, detail, validity and balance texts, the icon and the coloured container
 * of one card row for reuse.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VipCardViewHolder {
    final VipCardAdapter2 adapter;

    TextView nameText;
    TextView priceText;
    TextView detailText;
    TextView validityText;
    TextView balanceText;
    ImageView iconView;
    RelativeLayout container;

    VipCardViewHolder(VipCardAdapter2 adapter) {
        this.adapter = adapter;
    }
}

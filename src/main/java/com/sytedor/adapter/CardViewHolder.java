/*
 * Caches the child views of one gift card row so CardListAdapter can restyle a recycled row
 * without looking them up again.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.view.CustomImageView;

class CardViewHolder {
    RelativeLayout layout;
    TextView actionButton;
    TextView balanceText;
    TextView cardNoText;
    CustomImageView cardImage;
    TextView dateText;
    TextView shopNameText;
    TextView statusText;
    TextView productNameText;
    TextView validityText;
    ImageView statusIcon;
    final CardListAdapter adapter;

    CardViewHolder(CardListAdapter adapter) {
        this.adapter = adapter;
    }
}

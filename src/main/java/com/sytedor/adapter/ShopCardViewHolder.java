/*
 * Caches the widgets of one shop card row, including the nested project list, so ShopCardAdapter
 * can rebind a recycled row from the view tag without new lookups.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.view.CustomListView;

class ShopCardViewHolder {
    RelativeLayout container;
    TextView nameText;
    TextView distanceText;
    TextView scoreText;
    TextView addressText;
    TextView titleText;
    RatingBar ratingBar;
    ImageView image;
    CustomListView productList;
    TextView subtitleText;
    TextView codeText;

    final ShopCardAdapter adapter;

    ShopCardViewHolder(ShopCardAdapter shopCardAdapter) {
        adapter = shopCardAdapter;
    }
}

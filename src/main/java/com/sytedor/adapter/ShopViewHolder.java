/*
 * Holds the widgets of one favourite-shop row; ShopListAdapter looks them up once when it inflates
 * the row and reuses them from the view tag on later binds.
 */
package com.sytedor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ShopViewHolder {
    TextView titleText;
    View container;
    TextView nameText;
    TextView distanceText;
    TextView scoreText;
    TextView addressText;
    TextView typeText;
    ImageView image;
    RatingBar ratingBar;

    final ShopListAdapter adapter;

    ShopViewHolder(ShopListAdapter shopListAdapter) {
        adapter = shopListAdapter;
    }
}

/*
 * Caches the eleven child views of a product row, found once at inflation, so getView can rebind a
 * recycled row without calling findViewById again.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ProductViewHolder {
    final ProductAdapter adapter;
    ImageView image;
    ImageView badge;
    TextView title;
    TextView subtitle;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView note;
    RatingBar ratingOne;
    RatingBar ratingTwo;
    RatingBar ratingThree;

    ProductViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Groups the widgets of one list row with the VipCardAdapter that created it; every view field
 * starts null, and only the adapter reference is set at construction.
 */
package com.sytedor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.view.CustomImageView;

class ItemHolder {
    RelativeLayout rootLayout;
    CustomImageView photo;
    TextView titleText;
    TextView subtitleText;
    Button actionButton;
    ImageView iconImage;
    TextView priceText;
    TextView countText;
    TextView statusText;
    TextView dateText;
    TextView remarkText;

    final VipCardAdapter adapter;

    ItemHolder(VipCardAdapter adapter) {
        this.adapter = adapter;
    }
}

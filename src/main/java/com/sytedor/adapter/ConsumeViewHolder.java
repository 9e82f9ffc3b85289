/*
 * Holds the views of one consume-record row for OrderListAdapter so a recycled row can reuse them;
 * only the adapter reference is set here, and every view field stays null until something assigns
 * it.
 */
package com.sytedor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConsumeViewHolder {

        /*
        @param OrderListAdapter adapter
        */
        final OrderListAdapter adapter;

        ImageView orderImage;
        ImageView icon;
        RelativeLayout contentLayout;
        RelativeLayout layout;
        Button actionButton;
        TextView priceText;
        TextView subtitleText;
        TextView amountText;
        TextView statusText;
        TextView timeText;
        TextView titleText;

        /*
        @param OrderListAdapter adapter
        */
        ConsumeViewHolder(OrderListAdapter adapter) {
            this.adapter = adapter;
        }
    }

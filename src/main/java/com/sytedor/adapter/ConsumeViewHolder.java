package com.sytedor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache for the order list, stored as the row view's tag so findViewById runs once
 * per inflated row.
 */
class ConsumeViewHolder {

        /*
        @param OrderListAdapter adapter
        */
        final OrderListAdapter adapter;

        ImageView iv_arrow;
        ImageView iv_type;
        RelativeLayout ll_content;
        RelativeLayout ll_select;
        Button tv_desc;
        TextView tv_price;
        TextView tv_shopname;
        TextView tv_shopnum;
        TextView tv_status;
        TextView tv_time;
        TextView tv_title;

        /*
        @param OrderListAdapter adapter
        */
        ConsumeViewHolder(OrderListAdapter adapter) {
            this.adapter = adapter;
        }
    }

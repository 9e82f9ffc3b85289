/*
 * Caches the widgets of one order row. OrderAdapter fills it once when it inflates the row and
 * reads it back from the view tag on every later bind.
 */
package com.sytedor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
    RelativeLayout rootLayout;
    TextView titleText;           // 订单标题
    ImageView image;              // 订单图片
    TextView subtitleText;        // 订单副标题
    TextView priceText;           // 价格
    TextView orderNumberText;     // 订单编号
    TextView statusText;          // 状态文本
    TextView commentHintText;     // 评价提示
    Button commentButton;         // 评价按钮
    
    final OrderAdapter adapter;

    OrderViewHolder(OrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }
}

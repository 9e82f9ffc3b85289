/*
 * Caches a row's child views for GiftAdapter2, so getView can refill a recycled row without
 * repeating findViewById; the view fields are set once when the row is inflated.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftViewHolder {
    TextView nameText;      // 礼品卡名称
    TextView giverLabel;    // "赠送人:"标签
    TextView giverNameText; // 赠送人姓名
    TextView amountText;    // 金额
    TextView codeText;      // 编号
    ImageView icon;         // 礼品卡图标
    TextView statusText;    // 状态（如"已领取"）
    TextView dateText;      // 日期

    final GiftAdapter2 adapter;

    GiftViewHolder(GiftAdapter2 giftAdapter) {
        adapter = giftAdapter;
    }
}

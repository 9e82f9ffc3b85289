/*
 * Tracks the selected card in WaitbillDetailActivity's card list. A tap on a different row passes
 * the position to the adapter and redraws the list, and every tap updates selectedIndex.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.AdapterView;

/**
 * @direction 会员卡列表点击事件监听器
 */

class WaitbillDetailItemClickListener implements AdapterView.OnItemClickListener {
    final WaitbillDetailListCallback callback;

    WaitbillDetailItemClickListener(WaitbillDetailListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping the row that is already selected skips the redraw.
        if (position != callback.activity.selectedIndex) {
            callback.activity.adapter.setSelectedIndex(position);
            callback.activity.adapter.notifyDataSetChanged();
        }
        callback.activity.selectedIndex = position;
    }
}

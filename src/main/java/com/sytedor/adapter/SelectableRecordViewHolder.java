/*
 * Caches the four text views and the check icon of one selectable record row so recycled rows skip
 * lookups.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableRecordViewHolder {
    final SelectableRecordAdapter adapter;

    TextView nameText;
    TextView detailText;
    TextView priceText;
    TextView numberText;
    ImageView checkIcon;

    SelectableRecordViewHolder(SelectableRecordAdapter adapter) {
        this.adapter = adapter;
    }
}

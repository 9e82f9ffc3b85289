/*
 * Caches a row's name TextView and divider so recycled rows skip findViewById.
 */
package com.sytedor.adapter;

import android.view.View;
import android.widget.TextView;

class CityViewHolder {
    final CityAdapter adapter;
    TextView name;
    View divider;

    CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the background, icon and label views of one selectable icon row so recycled rows skip
 * lookups.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableIconViewHolder {
    final SelectableIconAdapter adapter;

    ImageView backgroundView;
    ImageView iconView;
    TextView labelText;

    SelectableIconViewHolder(SelectableIconAdapter adapter) {
        this.adapter = adapter;
    }
}

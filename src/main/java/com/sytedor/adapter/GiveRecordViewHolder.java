/*
 * Caches a give-record row's status, content and time views, stored as the row tag for reuse.
 */
package com.sytedor.adapter;

import android.widget.TextView;

class GiveRecordViewHolder {
    TextView contentText;
    TextView statusText;
    TextView timeText;
    final GiveRecordAdapter adapter;

    GiveRecordViewHolder(GiveRecordAdapter adapter) {
        this.adapter = adapter;
    }
}

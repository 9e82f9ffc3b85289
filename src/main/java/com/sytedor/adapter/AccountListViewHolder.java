/*
 * Caches the name, detail and time text views of one RecordAdapter row for reuse.
 */
package com.sytedor.adapter;

import android.widget.TextView;

class AccountListViewHolder {
    final RecordAdapter adapter;

    TextView itemNameText;
    TextView itemDetailText;
    TextView itemTimeText;

    AccountListViewHolder(RecordAdapter recordAdapter) {
        adapter = recordAdapter;
    }
}

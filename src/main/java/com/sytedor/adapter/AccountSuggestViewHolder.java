/*
 * Caches the account text and remove icon of one suggestion row so recycled rows skip view
 * lookups.
 */
package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AccountSuggestViewHolder {
    final AccountSuggestAdapter adapter;

    TextView accountText;
    ImageView removeIcon;

    AccountSuggestViewHolder(AccountSuggestAdapter adapter) {
        this.adapter = adapter;
    }
}

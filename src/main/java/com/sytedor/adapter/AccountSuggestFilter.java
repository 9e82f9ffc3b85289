/*
 * Filters account suggestions by case-insensitive prefix on a worker thread, then stores the
 * result in the adapter on the UI thread. A null or empty prefix returns a copy of every account
 * with no cap.
 */
package com.sytedor.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AccountSuggestFilter extends Filter {
    final AccountSuggestAdapter adapter;

    AccountSuggestFilter(AccountSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        ArrayList filteredItems;

        if (prefix == null || prefix.length() == 0) {
            synchronized (adapter.lock) {
                filteredItems = new ArrayList(adapter.allItems);
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
        } else {
            // Lowercased once here and compared against each lowercased item.
            String tmpPrefix = prefix.toString().toLowerCase();
            ArrayList allItems;
            // Runs off the UI thread, so it reads a copy of allItems taken under the lock.
            synchronized (adapter.lock) {
                allItems = new ArrayList(adapter.allItems);
            }
            int count = allItems.size();
            filteredItems = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                String item = (String) allItems.get(i);
                if (item.toLowerCase().startsWith(tmpPrefix)) {
                    filteredItems.add(item);
                }
                // Stops as soon as the match count reaches maxResults: with a cap of 5 the loop
                // ends right after the fifth match is added.
                if (adapter.maxResults > 0
                        && filteredItems.size() > adapter.maxResults - 1) {
                    break;
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (List) results.values;
        // Zero matches reports the data as invalidated instead of changed; the empty list is still
        // stored as filteredItems.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}

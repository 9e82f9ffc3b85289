/*
 * Deletes one suggested account when its remove icon is clicked. It strips the old numbered keys
 * from the "config" preferences, removes the item from both lists, clears the stored current
 * account if it matched, then rewrites the list through PrefsUtil under new indices and refreshes
 * the adapter.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.sytedor.util.PrefsUtil;

class AccountRemoveListener implements View.OnClickListener {
    final AccountSuggestAdapter adapter;
    final int position;

    AccountRemoveListener(AccountSuggestAdapter adapter,
                int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences.Editor editor = adapter.context.getSharedPreferences("config",
                Context.MODE_PRIVATE).edit();
        // Clearing uses the old size, before removal, so no stale key survives at the end: with
        // three accounts, keys 0 to 2 are removed, then only 0 and 1 are rewritten.
        for (int i = 0; i < adapter.allItems.size(); i++) {
            editor.remove("account" + i);
        }
        editor.commit();

        String item = (String) adapter.filteredItems.remove(position);

        if (item.equals(PrefsUtil.getString(adapter.context, "account", ""))) {
            PrefsUtil.putString(adapter.context, "account", "");
        }
        synchronized (adapter.lock) {
            adapter.allItems.remove(item);
        }

        PrefsUtil.putInt(adapter.context, "accountList_size", adapter.allItems.size());
        for (int i = 0; i < adapter.allItems.size(); i++) {
            PrefsUtil.putString(adapter.context, "account" + i,
                    (String) adapter.allItems.get(i));
        }

        adapter.notifyDataSetChanged();
    }
}

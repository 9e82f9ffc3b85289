/*
 * Drop-down adapter for account suggestions. Rows come from filteredItems, which only
 * AccountSuggestFilter assigns, while allItems holds the full list shared by reference with the
 * caller. The filter copies allItems under lock on a worker thread, and AccountRemoveListener
 * edits both lists and the saved copies when a row's remove icon is tapped.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSuggestAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Cap on filtered matches; zero or less means no cap. The constructor always replaces this 5.
     */
    int maxResults = 5;
    /**
     * Guards allItems so the filter never copies it halfway through a removal.
     */
    final Object lock = new Object();
    List filteredItems;
    ArrayList allItems;
    private AccountSuggestFilter filter;

    public AccountSuggestAdapter(Context context, ArrayList items, int maxResults) {
        this.context = context;

        allItems = items;

        this.maxResults = maxResults;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountSuggestViewHolder holder = null;
        if (null == convertView) {
            holder = new AccountSuggestViewHolder(this);

            convertView = View.inflate(context, R.layout.item_account_suggest, null);
            holder.accountText = (TextView) convertView
                    .findViewById(R.id.account_name);
            holder.removeIcon = (ImageView) convertView.findViewById(R.id.remove);
            convertView.setTag(holder);
        } else {
            holder = (AccountSuggestViewHolder) convertView.getTag();
        }

        holder.accountText.setText((CharSequence) filteredItems.get(position));
        // A new listener is bound on every call because a recycled row may now show a different
        // position.
        holder.removeIcon.setOnClickListener(new AccountRemoveListener(
                AccountSuggestAdapter.this, position));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (null == filter) {
            filter = new AccountSuggestFilter(
                    AccountSuggestAdapter.this);
        }

        return filter;
    }
}

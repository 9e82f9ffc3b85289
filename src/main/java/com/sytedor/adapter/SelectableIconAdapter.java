/*
 * Shows a list of icon-and-label choices from KeyLabel items and marks one as chosen. The selected
 * index starts at 0, so the first item is marked until setSelectedIndex is called; each row picks
 * its background by whether its position equals that index.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.KeyLabel;

import java.util.List;

public class SelectableIconAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List items;
    /**
     * Any value may be stored, even one outside the list, in which case no row is marked.
     */
    private int selectedIndex = 0;

    public SelectableIconAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);

        this.context = context;

        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableIconViewHolder holder = null;
        if (null == convertView) {
            holder = new SelectableIconViewHolder(this);
            // Inflating against parent without attaching gives the row the parent's layout params.
            convertView = inflater.inflate(R.layout.item_selectable_icon, parent, false);
            holder.backgroundView = (ImageView) convertView.findViewById(R.id.icon_view_bg);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.labelText = (TextView) convertView.findViewById(R.id.label_view);
            convertView.setTag(holder);
        } else {
            holder = (SelectableIconViewHolder) convertView.getTag();
        }

        KeyLabel icon = (KeyLabel) items.get(position);
        holder.labelText.setText(icon.getLabel());
        holder.iconView.setImageResource(icon.getIcon());

        // Both branches set the background, which a recycled row needs so an old mark does not
        // linger.
        if (position == selectedIndex) {
            holder.backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.pay_type_selected));
        } else {
            holder.backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.pay_type_unselected));
        }

        return convertView;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for visible rows to redraw.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

/*
 * Lists ShopDetail records with a check mark on one selected row, starting with the first. Each
 * row fills four text lines and picks the checked or unchecked image by comparing its position
 * with selectedIndex, which setSelectedIndex changes without refreshing the list.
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
import com.sytedor.model.ShopDetail;

import java.util.List;

public class SelectableRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List items;
    private int selectedIndex = 0;

    public SelectableRecordAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);

        this.context = context;

        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the list asks for no rows and getItem and getView
        // are not reached.
        return (null != items) ? items.size() : 0;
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
        SelectableRecordViewHolder holder = null;
        if (null == convertView) {
            holder = new SelectableRecordViewHolder(this);
            // Inflated against parent without attaching it, so the row takes the parent's layout
            // params.
            convertView = inflater.inflate(R.layout.item_selectable_record, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.project_name);
            holder.detailText = (TextView) convertView.findViewById(R.id.project_detail);
            holder.priceText = (TextView) convertView.findViewById(R.id.project_price);
            holder.numberText = (TextView) convertView.findViewById(R.id.project_number);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_view);
            convertView.setTag(holder);
        } else {
            holder = (SelectableRecordViewHolder) convertView.getTag();
        }

        ShopDetail record = (ShopDetail) items.get(position);
        holder.nameText.setText(record.getCardType());
        holder.detailText.setText(record.getProductsName());
        holder.priceText.setText("￥" + record.getLogoUrl());
        // The number line reads "NO:123" for a card number of 123.
        holder.numberText.setText("NO:" + record.getCardNum());

        // Both branches set the image so a recycled row loses a stale check mark.
        if (position == selectedIndex) {
            holder.checkIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.record_checked));
        } else {
            holder.checkIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.record_unchecked));
        }

        return convertView;
    }

    /**
     * Stores the index only; call notifyDataSetChanged afterwards to move the check mark on
     * screen.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

/*
 * Lists VipCard items as coloured cards with name, price, balance and description, and opens a
 * card's detail screen when its row is tapped. Backgrounds cycle through three drawables by
 * position, the gold icon goes with the second colour of each cycle, and every card shows the same
 * permanent validity text.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.VipCard;

import java.util.ArrayList;
import java.util.List;

public class VipCardAdapter2 extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, which may be null; getCount then
     * reports zero.
     */
    private List items = new ArrayList();
    /**
     * Indexed by position % 3, so rows 0, 3 and 6 share the first background and rows 2 and 5 the
     * third.
     */
    private int[] backgroundResources = new int[] {
        R.drawable.vipcard_bg_teal,
        R.drawable.vipcard_bg_cream,
        R.drawable.vipcard_bg_red};

    public VipCardAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        VipCardViewHolder holder = null;
        if (null == convertView) {
            holder = new VipCardViewHolder(this);

            convertView = inflater.inflate(R.layout.item_shop_vipcard, parent, false);
            holder.validityText = (TextView) convertView.findViewById(R.id.vipcard_validity);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.nameText = (TextView) convertView.findViewById(R.id.vipcard_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.vipcard_price);
            holder.detailText = (TextView) convertView.findViewById(R.id.vipcard_detail);
            holder.iconView = (ImageView) convertView.findViewById(R.id.vipcard_icon);
            holder.balanceText = (TextView) convertView.findViewById(R.id.balance);
            convertView.setTag(holder);
        } else {
            holder = (VipCardViewHolder) convertView.getTag();
        }

        VipCard item = (VipCard) items.get(position);
        holder.container.setBackgroundResource(backgroundResources[position % 3]);
        // Remainder 1 gives the gold icon: rows 1, 4 and 7 are gold, all others silver.
        if (position % 3 == 1) {
            holder.iconView.setImageResource(R.mipmap.vipcard_icon_gold);
        } else {
            holder.iconView.setImageResource(R.mipmap.vipcard_icon_silver);
        }
        holder.nameText.setText(item.getName());
        // Price and balance follow a yuan sign exactly as the item returns them, with no
        // formatting.
        holder.priceText.setText("￥" + item.getPrice());
        holder.balanceText.setText("￥" + item.getBalance());
        holder.detailText.setText(item.getDescription());
        // A fresh listener per call keeps a recycled row opening the card it now shows.
        convertView.setOnClickListener(new VipCardClickListener2(
                VipCardAdapter2.this, item));
        // Set the same for every card, whatever the item holds.
        holder.validityText.setText("有效期限永久");
        return convertView;
    }
}

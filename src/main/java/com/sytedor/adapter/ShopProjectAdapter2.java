/*
 * Lists a shop's service projects from MemberCard items, numbering rows from 1 and showing name,
 * price and duration in minutes. Each row gets a click listener that opens the project detail
 * screen using the shop details in the shared UserProfile. The last row swaps its divider for a
 * separate last divider.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.MemberCard;
import com.sytedor.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家页 服务项目
 */
public class ShopProjectAdapter2 extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * treats null as empty.
     */
    private List items = new ArrayList();
    /**
     * Shared with every row's click listener, which reads the shop's name, address, location and
     * contact from it.
     */
    UserProfile shopInfo;

    public ShopProjectAdapter2(Context context, List items,
                UserProfile shopInfo) {
        this.context = context;

        this.items = items;

        this.shopInfo = shopInfo;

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
        ShopProjectViewHolder2 holder = null;
        if (null == convertView) {
            holder = new ShopProjectViewHolder2(this);
            convertView = inflater.inflate(R.layout.item_shop_card_project, parent, false);
            holder.indexText = (TextView) convertView.findViewById(R.id.project_index);
            holder.nameText = (TextView) convertView.findViewById(R.id.project_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.project_price);
            holder.durationText = (TextView) convertView.findViewById(R.id.project_duration);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.lastDivider = convertView.findViewById(R.id.last_divider);
            convertView.setTag(holder);
        } else {
            holder = (ShopProjectViewHolder2) convertView.getTag();
        }

        MemberCard project = (MemberCard) items.get(position);
        // The addition happens before the string join, so row 0 shows "1", not "01".
        holder.indexText.setText(position + 1 + "");
        holder.nameText.setText(project.getName());
        holder.durationText.setText("时长:" + project.getDuration() + "分钟");
        holder.priceText.setText("￥" + project.getPrice());
        // Both views are set in each branch because a recycled last row may later show a middle
        // position.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.lastDivider.setVisibility(View.GONE);
        }
        // Bound anew on each call so a recycled row opens the project it now shows.
        convertView.setOnClickListener(new ShopProjectClickListener2(
                ShopProjectAdapter2.this, project));
        return convertView;
    }
}

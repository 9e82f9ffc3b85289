/*
 * Shows ShopDetail items as member cards whose look cycles through three styles by position:
 * position modulo 3 picks the background from backgrounds along with a matching icon and text
 * color set. Each bind fills in the card's owner, photo, shop name, date, status and balance, and
 * wires its button to VipCardClickListener, which opens that card's detail screen. The items list
 * is kept by reference, so changes to it show after notifyDataSetChanged; a null list counts as
 * empty.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ShopDetail;
import com.sytedor.util.PaymentUtils;
import com.sytedor.view.CustomImageView;

import java.util.List;

public class VipCardAdapter extends BaseAdapter {

    /*
    @param Context context
     */
    Context context;
    /*
    @param List items
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Indexed by position % 3, so its length must stay 3 to match the three-way branch in getView.
     */
    private int[] backgrounds = new int[]{R.drawable.vipcard_bg_teal, R.drawable.vipcard_bg_cream, R.drawable.vipcard_bg_red};

    /*
    @param Context context
    @param List items
     */
    public VipCardAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list gives a count of zero rather than an exception, so no row, and no getItem
        // call, is asked for.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /*
    @param int position
     */
    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /*
    @param int position
    @param View convertView
    @param ViewGroup parent
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // New rows inflate the card layout and cache their views in an ItemHolder; recycled rows
        // reuse it, which is why every color and icon is set again below.
        if (convertView == null) {
            holder = new ItemHolder(this);
            convertView = this.inflater.inflate(R.layout.item_my_vipcard, parent, false);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.vipcard_item_root);
            holder.photo = (CustomImageView) convertView.findViewById(R.id.vipcard_item_photo);
            holder.titleText = (TextView) convertView.findViewById(R.id.vipcard_item_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.vipcard_item_price);
            holder.actionButton = (Button) convertView.findViewById(R.id.vipcard_item_button);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.vipcard_item_subtitle);
            holder.dateText = (TextView) convertView.findViewById(R.id.vipcard_item_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.vipcard_item_status);
            holder.countText = (TextView) convertView.findViewById(R.id.vipcard_item_count);
            holder.remarkText = (TextView) convertView.findViewById(R.id.vipcard_item_remark);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.vipcard_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ShopDetail card = (ShopDetail) this.items.get(position);
        // Example: position 4 gives 4 % 3 = 1, the second background, the gold icon and the second
        // text color set; position 5 gives 2, the third background and the silver icon.
        holder.rootLayout.setBackgroundResource(this.backgrounds[position % 3]);
        // Styles 0 and 2 share the same text colors and differ only in background and icon; style
        // 1 uses its own colors.
        if (position % 3 == 0) {
            holder.iconImage.setImageResource(R.mipmap.vipcard_icon_gold);
            holder.subtitleText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.dateText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.titleText.setTextColor(Color.parseColor("#FCFCFC"));
            holder.priceText.setTextColor(Color.parseColor("#FCFCFC"));
        } else if (position % 3 == 1) {
            holder.iconImage.setImageResource(R.mipmap.vipcard_icon_gold);
            holder.subtitleText.setTextColor(Color.parseColor("#DD253039"));
            holder.dateText.setTextColor(Color.parseColor("#DD253039"));
            holder.titleText.setTextColor(Color.parseColor("#88253039"));
            holder.priceText.setTextColor(Color.parseColor("#88253039"));
        } else {
            holder.iconImage.setImageResource(R.mipmap.vipcard_icon_silver);
            holder.subtitleText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.dateText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.titleText.setTextColor(Color.parseColor("#FCFCFC"));
            holder.priceText.setTextColor(Color.parseColor("#FCFCFC"));
        }
        // remarkText carries the owner name and countText the balance after a "余额:￥" prefix.
        holder.remarkText.setText(card.getOwnerName());
        PaymentUtils.displayImage(card.getImageUrl(), holder.photo);
        holder.subtitleText.setText(card.getShopName());
        // Concatenating with an empty string turns the date into text whatever its type, and a
        // null date prints as "null".
        holder.dateText.setText("" + card.getDate());
        holder.statusText.setText(card.getStatus());
        holder.countText.setText("余额:￥" + card.getBalance());
        // Only the button gets a listener here; a tap on the rest of the card has none set by this
        // adapter.
        holder.actionButton.setOnClickListener(new VipCardClickListener(this, card));
        return convertView;
    }
}

/*
 * List adapter for received gift cards. Each row shows one Gift from items, and a long press opens
 * a delete dialog whose confirm button calls deleteRecords. DeleteRecordCallback handles the reply
 * and reads items and context from this adapter directly. It removes the deleted entry from that
 * same list, so the list passed in is changed in place.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.Gift;
import com.sytedor.http.RequestHelper;
import com.sytedor.util.StringUtil;

import java.util.ArrayList;

/**
 * 我的获赠礼品卡适配器
 * 用于显示我获赠的礼品卡列表
 */
public class GiftAdapter2 extends BaseAdapter {
    // 上下文
    Context context;
    // 数据列表，存储礼品信息
    ArrayList items;

    public GiftAdapter2(Context context, ArrayList items) {
        super();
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
        // The row position doubles as its id, so an id follows the position, not the gift, after a
        // deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        // Rows are recycled: child views are looked up once, cached in a GiftViewHolder stored as
        // the view tag, and then refilled on every call.
        if (convertView == null) {
            holder = new GiftViewHolder(this);
            convertView = View.inflate(context, R.layout.item_gift_received, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_gift_name);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.tv_gift_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.codeText = (TextView) convertView
                    .findViewById(R.id.tv_gift_code);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.tv_gift_status);
            holder.amountText = (TextView) convertView
                    .findViewById(R.id.tv_giftcard_amount);
            holder.giverNameText = (TextView) convertView
                    .findViewById(R.id.tv_giver_name);
            holder.giverLabel = (TextView) convertView
                    .findViewById(R.id.tv_giver);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        final Gift gift = (Gift) items.get(position);
        holder.nameText.setText(gift.getName());
        // The giver label, icon, status text and status colour are the same for every row; only
        // the name, giver, amount, card number and date come from the Gift.
        holder.giverLabel.setText("赠送人:");
        holder.giverNameText.setText(gift.getGiverName());
        holder.amountText.setText("￥" + gift.getAmount());

        holder.codeText.setText("NO:" + gift.getCardNumber());

        holder.icon.setImageResource(R.mipmap.gift_received);
        holder.statusText.setText("已领取");
        holder.statusText.setTextColor(Color.parseColor("#88253039"));

        holder.dateText.setText(gift.getDate());

        // A new listener is set on each bind, so a recycled row deletes the gift and position it
        // currently shows.
        convertView.setOnLongClickListener(new GiftLongClickListener2(this, gift, position));

        return convertView;
    }

    /**
     * Posts ids and the value from StringUtil.getDeviceIdMd5 to the batch-delete endpoint.
     * position goes to the callback, which splits it on commas to find the rows to remove.
     */
    final void deleteRecords(String ids, final String position) {
        String url = ApiUrls.memberCardBatchDeleteUrl;
        ArrayMap requestParams = new ArrayMap();
        requestParams.put("ids", ids);
        String machineCode = StringUtil.getDeviceIdMd5();
        requestParams.put("machineCode", machineCode);
        
        RequestHelper.post(url, requestParams, new DeleteRecordCallback(this, position));
    }
}

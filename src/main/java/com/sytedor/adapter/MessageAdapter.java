/*
 * Shows message rows, each with a type icon and label, an unread badge, the content and a
 * formatted time. Items accumulate through addItems. A tap opens the message screen; a long press
 * asks for confirmation, then deleteItem sends a request built from the user, the message type and
 * the mobile, and MessageDeleteCallback removes the pressed row if the reply code is success.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.http.RequestHelper;
import com.sytedor.config.ApiUrls;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.MessageItem;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /*
    @param Context context
     */
    Context context;
    /*
    @param List items
     */
    List items = new ArrayList();
    private LayoutInflater inflater;

    /*
    @param Context context
     */
    public MessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without calling notifyDataSetChanged, so new rows appear only after a refresh; a
     * null list leaves items unchanged and shows a no-data toast.
     */
    public void addItems(List list) {
        if (list != null) {
            this.items.addAll(list);
        } else {
            ToastUtil.show(this.context, "暂无数据");
        }
    }

    public int getCount() {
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
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder(this);
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row, leaving attachment to the list view.
            convertView = this.inflater.inflate(R.layout.item_message, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.message_item_icon);
            holder.badgeTextView = (TextView) convertView.findViewById(R.id.message_item_badge);
            holder.typeTextView = (TextView) convertView.findViewById(R.id.message_item_type);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.message_item_time);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.message_item_content);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        MessageItem item = (MessageItem) this.items.get(position);
        String type = item.getType();
        String flag = item.getReadFlag();
        // Types "0", "1" and "2" pick the trade, appointment and reminder icon and label; any
        // other type sets neither, so a recycled row keeps what it showed before.
        if (type.equals("0")) {
            holder.icon.setBackgroundResource(R.mipmap.message_trade);
            holder.typeTextView.setText("交易消息");
        } else if (type.equals("1")) {
            holder.icon.setBackgroundResource(R.mipmap.message_appoint);
            holder.typeTextView.setText("预约提醒");
        } else if (type.equals("2")) {
            holder.icon.setBackgroundResource(R.mipmap.message_notice);
            holder.typeTextView.setText("提醒消息");
        }
        // Read flag "0" shows the badge and "1" hides it; any other value leaves the badge as it
        // was.
        if (flag.equals("0")) {
            holder.badgeTextView.setVisibility(View.VISIBLE);
        } else if (flag.equals("1")) {
            holder.badgeTextView.setVisibility(View.GONE);
        }
        holder.contentTextView.setText(item.getContent());
        // getTime goes to Date(long), so it is read as milliseconds since the epoch, and is shown
        // with a two-digit year down to the minute in the default time zone.
        holder.timeTextView.setText(new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(item.getTime())));
        convertView.setOnClickListener(new MessageClickListener(this, item));
        // The long-press listener gets the type and position rather than the item, because the
        // request is built from the type and the row is removed by position.
        convertView.setOnLongClickListener(new MessageLongClickListener(this, type, position));
        return convertView;
    }

    /*
    @param String type
    @param int position
     */
    final void deleteItem(String type, final int position) {
        // The URL is filled from the stored userID (0 when absent), the message type and the
        // stored mobile (empty when absent); no message id is sent, yet the callback removes only
        // the row at this position.
        RequestHelper.get(String.format(ApiUrls.deleteMessageByTypeUrl, new Object[]{Integer.valueOf(PrefsUtil.getInt(this.context, "userID", 0)), type, PrefsUtil.getString(this.context, "mobile", "")}), new MessageDeleteCallback(this, position));
    }
}

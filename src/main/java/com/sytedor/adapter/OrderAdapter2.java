/*
 * Shows ConsumeRecord items as order rows and deletes orders on the server. getView binds each row
 * through a RecordHolder kept in the view's tag and attaches two listeners. A click opens the
 * order's detail screen. A long press opens a confirmation dialog. deleteOrder posts the delete
 * request and hands the reply to a RecordDeleteCallback, which receives this adapter and the row
 * position.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord;
import com.sytedor.util.StringUtil;
import com.sytedor.util.PrefsUtil;

import java.util.ArrayList;

public class OrderAdapter2 extends BaseAdapter {

    /**
     * Must not be null, because getCount calls size without a check. Items are cast to
     * ConsumeRecord in getView.
     */
    ArrayList orders;
    Context context;

    public OrderAdapter2(Context context, ArrayList orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder recordHolder;
        if (convertView == null) {
            recordHolder = new RecordHolder(this);
            // Inflated with a null parent, so layout params declared on the item's root element
            // are not applied.
            convertView = View.inflate(context, R.layout.product_order_item, null);
            recordHolder.statusText = (TextView) convertView.findViewById(R.id.product_order_status);
            recordHolder.contentText = (TextView) convertView.findViewById(R.id.product_order_content);
            recordHolder.dateText = (TextView) convertView.findViewById(R.id.product_order_date);
            recordHolder.amountText = (TextView) convertView.findViewById(R.id.product_order_amount);
            recordHolder.countText = (TextView) convertView.findViewById(R.id.product_order_count);
            convertView.setTag(recordHolder);
        } else {
            recordHolder = (RecordHolder) convertView.getTag();
        }
        final ConsumeRecord consumeRecord = (ConsumeRecord) orders.get(position);
        recordHolder.statusText.setText(consumeRecord.getMemberCardNumber());
        recordHolder.contentText.setText(consumeRecord.getShopName());
        recordHolder.dateText.setText(consumeRecord.getDate());
        recordHolder.amountText.setText(consumeRecord.getOrderNumber());
        // The count view shows the price with a yuan sign in front, while the amount view gets
        // getOrderNumber.
        recordHolder.countText.setText("￥" + consumeRecord.getPrice());
        // New listeners are set on every bind so a recycled view acts on its current record and
        // position, not the ones it first showed.
        convertView.setOnClickListener(new OrderClickListener2(this, consumeRecord));
        convertView.setOnLongClickListener(new OrderLongClickListener2(this, consumeRecord, position));
        return convertView;
    }

    /**
     * Sends the hashed device id, the stored mobile number (or a fixed default when none is saved)
     * and the order id as orderBillId.
     */
    final void deleteOrder(long orderID, int position) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", PrefsUtil.getString(context, "mobile", "10010"));
        params.put("orderBillId", String.valueOf(orderID));
        RequestHelper.post(ApiUrls.delRecordUrl, params, new RecordDeleteCallback(this, position));
    }
}

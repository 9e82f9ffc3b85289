/*
 * Lists RechargeRecord items with a title, price and subtitle, and lets a long press delete one on
 * the server. getView caches child views in a RechargeViewHolder and attaches a
 * DeleteLongClickListener with the row's record and position. Confirming the dialog calls
 * deleteRecord, which posts the request with a RechargeDeleteCallback. That callback takes the
 * record at the position when it is built and, on success, removes that object from records and
 * refreshes the list.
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
import com.sytedor.model.RechargeRecord;
import com.sytedor.util.StringUtil;
import com.sytedor.util.PrefsUtil;

import java.util.ArrayList;

public class RechargeRecordAdapter extends BaseAdapter {

    /**
     * A null list gives zero rows. Items are cast to RechargeRecord in getView, and the delete
     * callback removes them by object.
     */
    ArrayList records;
    Context context;

    public RechargeRecordAdapter(Context context, ArrayList records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeViewHolder rechargeViewHolder;
        if (convertView == null) {
            rechargeViewHolder = new RechargeViewHolder(this);
            convertView = View.inflate(context, R.layout.recharge_record_item, null);
            rechargeViewHolder.title = (TextView) convertView.findViewById(R.id.recharge_record_item_title);
            rechargeViewHolder.price = (TextView) convertView.findViewById(R.id.recharge_record_item_price);
            rechargeViewHolder.subtitle = (TextView) convertView.findViewById(R.id.recharge_record_item_subtitle);
            convertView.setTag(rechargeViewHolder);
        } else {
            rechargeViewHolder = (RechargeViewHolder) convertView.getTag();
        }
        RechargeRecord rechargeRecord = (RechargeRecord) records.get(position);
        rechargeViewHolder.title.setText(rechargeRecord.getTitle());
        // The price is prefixed with a yuan sign, so a price value of 30 shows as ￥30.
        rechargeViewHolder.price.setText("￥" + rechargeRecord.getPrice());
        rechargeViewHolder.subtitle.setText(rechargeRecord.getSubtitle());
        convertView.setOnLongClickListener(new DeleteLongClickListener(this, rechargeRecord, position));
        return convertView;
    }

    /**
     * orderID is the record's getId value. position must still index records when this runs,
     * because the callback constructor reads records.get(position) straight away.
     */
    final void deleteRecord(long orderID, int position) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("machineCode", StringUtil.getDeviceIdMd5());
        params.put("mobile", PrefsUtil.getString(context, "mobile", "10010"));
        params.put("orderBillId", String.valueOf(orderID));
        RequestHelper.post(ApiUrls.delRecordUrl, params, new RechargeDeleteCallback(this, position));

    }
}

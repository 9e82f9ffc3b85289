/*
 * Lists OrderRecord items that the caller appends in batches through addItems and empties with
 * clear. Each row shows shop, project, total and actual price, order number, date and a picture
 * set by PaymentUtils, and tapping it opens that order's detail screen. Neither addItems nor clear
 * refreshes the list, so the caller must call notifyDataSetChanged.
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
import com.sytedor.model.OrderRecord;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WaitBillAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;
    /**
     * Starts empty and is only appended to or cleared, so rows accumulate across addItems calls.
     */
    private List items = new ArrayList();

    public WaitBillAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void addItems(List items) {
        // A null batch leaves the list unchanged and shows a "no data yet" toast; an empty batch
        // adds nothing and shows no toast.
        if (null != items) {
            this.items.addAll(items);
        } else {
            ToastUtil.show(context, "暂无数据");
        }
    }

    /**
     * Empties the list in place without notifying; call notifyDataSetChanged before the list next
     * draws.
     */
    public void clear() {
        items.clear();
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
        WaitBillViewHolder holder = null;
        if (null == convertView) {
            holder = new WaitBillViewHolder(this);

            convertView = inflater.inflate(R.layout.item_wait_bill, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.projectText = (TextView) convertView.findViewById(R.id.project);
            holder.totalText = (TextView) convertView.findViewById(R.id.total);
            holder.priceText = (TextView) convertView.findViewById(R.id.price);
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.order_number);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (WaitBillViewHolder) convertView.getTag();
        }

        OrderRecord item = (OrderRecord) items.get(position);
        holder.titleText.setText(item.getShopName());
        holder.projectText.setText("项目:" + item.getProjectName());

        holder.totalText.setText("总价:￥" + item.getTotalPrice());

        holder.priceText.setText("￥" + item.getActualMoney());
        holder.orderNumberText.setText("订单号:" + item.getOrderNumber());
        holder.dateText.setText("日期:" + item.getDate());
        PaymentUtils.displayImage(item.getImageUrl(), holder.iconView);
        // The last row hides its divider but keeps its space, since an INVISIBLE view still takes
        // part in layout.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Bound anew each time so a recycled row opens the order it now shows.
        convertView.setOnClickListener(new WaitBillClickListener(
                WaitBillAdapter.this, item));

        return convertView;
    }
}

/*
 * List adapter for orders awaiting a comment. Each row shows one ReserveInfo and binds two
 * listeners. The comment button opens the comment screen, and a tap on the rest of the row opens
 * the bill detail. The context must be an Activity, because both listeners cast it to run the
 * transition. Rows are recycled through an OrderViewHolder kept in the view tag.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ReserveInfo;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    Context context;
    private ArrayList items;

    /**
     * The list is kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public OrderAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, and hasStableIds is not overridden, so the list treats
        // ids as unstable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView == null) {
            // 使用ViewHolder模式，只填充一次布局
            holder = new OrderViewHolder(this);
            // The layout is inflated without a parent, so layout params declared on its root are
            // not applied by the list.
            convertView = View.inflate(context, R.layout.item_wait_comment_order, null);
            
            // 查找所有视图控件并保存到ViewHolder中
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.r_order_item);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_order_title);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_order_image);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_order_subtitle);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.commentHintText = (TextView) convertView.findViewById(R.id.commend_hint);
            // The button sits inside the clickable row; taps on it go to its own listener, not to
            // the row's.
            holder.commentButton = (Button) convertView.findViewById(R.id.btn_waiting_comment);
            
            // 将ViewHolder存储在View的tag中
            convertView.setTag(holder);
        } else {
            // 从tag中获取ViewHolder，避免重新查找视图
            holder = (OrderViewHolder) convertView.getTag();
        }

        // 获取当前位置的订单数据
        ReserveInfo order = (ReserveInfo) this.items.get(position);
        
        // 设置订单标题
        holder.titleText.setText(order.getShopName());
        
        // 使用PaymentUtils显示订单图片
        PaymentUtils.displayImage(order.getPhotoUrl(), holder.image);
        
        // 设置副标题
        holder.subtitleText.setText(order.getProjectName());
        
        // 设置价格
        holder.priceText.setText("￥" + order.getPrice());
        
        // 设置订单编号
        holder.orderNumberText.setText("订单编号" + order.getOrderNumber());
        
        // 设置状态文本
        holder.statusText.setText(order.getCreateTime());
        
        // 设置待评价提示
        holder.commentHintText.setText("待评价");
        
        // 设置评价按钮点击事件
        holder.commentButton.setOnClickListener(new OrderCommentClickListener2(this, order));

        // 设置整个订单项点击事件
        convertView.setOnClickListener(new OrderDetailClickListener(this, order));

        // Both listeners are recreated on every bind, so a recycled row always acts on the order
        // it now displays.
        return convertView;
    }
}

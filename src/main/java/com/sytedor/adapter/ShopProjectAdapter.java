/*
 * Adapter for a list of favourite shop projects. Each row shows one FavoriteItem2: its image,
 * project and shop names, price, computed distance and sale count. Tapping a row opens the project
 * detail screen through ShopProjectClickListener. Items arrive through addItems, which appends to
 * an internal list that is never cleared.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.FavoriteItem2;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店项目适配器
 */
public class ShopProjectAdapter extends BaseAdapter {
    // 上下文，用于加载图片和跳转页面
    Context context;

    // 列表数据，存储要显示的门店项目信息
    private List items = new ArrayList();

    // 布局加载器，用于将XML布局转换为View对象
    private LayoutInflater inflater;

    public ShopProjectAdapter(Context context) {
        this.context = context;
        // 初始化布局加载器
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without notifying the list; a null batch only shows a short toast and adds nothing.
     */
    public void addItems(List items) {
        if (items != null) {
            this.items.addAll(items);
        } else {
            Toast.makeText(this.context, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopProjectViewHolder holder;

        // Child views are found once per inflated row and cached in a ShopProjectViewHolder held
        // in the tag.
        if (convertView == null) {
            holder = new ShopProjectViewHolder(this);
            convertView = inflater.inflate(R.layout.item_project_collect, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_projectshop_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_projectshop_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_projectshop_address);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_projectshop_price);
            holder.distanceText = (TextView) convertView.findViewById(R.id.distance);
            holder.salesText = (TextView) convertView.findViewById(R.id.sale_count);
            convertView.setTag(holder);
        } else {
            holder = (ShopProjectViewHolder) convertView.getTag();
        }

        FavoriteItem2 project = (FavoriteItem2) this.items.get(position);
        String imageUrl = project.getImageUrl();
        PaymentUtils.displayImage(imageUrl, holder.image);
        holder.nameText.setText(project.getProjectName());
        holder.addressText.setText(project.getShopName());

        // The price text is shown as provided, so its formatting comes from FavoriteItem2.
        String price = project.getPrice();
        holder.priceText.setText("￥" + price);

        double shopLatitude = project.getLatitude();
        double shopLongitude = project.getLongitude();
        // Uses the same calculateDistance call as ShopProjectClickListener, which sends that value
        // multiplied by 1000 instead.
        float distance = PaymentUtils.calculateDistance(shopLatitude, shopLongitude, this.context);
        holder.distanceText.setText(distance + "km");

        int salesCount = project.getSaleCount();
        // The int count is turned into text by concatenation, because setText with a bare int
        // would treat it as a string resource id.
        holder.salesText.setText("" + salesCount);

        // A new listener on each bind ties the row to the project it currently shows.
        convertView.setOnClickListener(new ShopProjectClickListener(this, project));

        return convertView; // 返回填充好数据的View
    }
}

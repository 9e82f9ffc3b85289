/*
 * Adapter for a list of favourite shops. addItems appends FavoriteItem batches to an internal
 * list, and getView fills a recycled row from one item, computing the distance from the item's
 * coordinates on every bind. Tapping a row opens the shop detail screen through ShopClickListener,
 * which finishes the hosting Activity.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.FavoriteItem;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表适配器
 * 用于显示门店信息列表
 */
public class ShopListAdapter extends BaseAdapter {
    // 上下文，用于加载图片和跳转页面
    Context context;

    // 列表数据，存储要显示的门店信息
    private List items = new ArrayList();

    // 布局加载器，用于将XML布局转换为View对象
    private LayoutInflater inflater;

    public ShopListAdapter(Context context) {
        this.context = context;
        // 初始化布局加载器
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without notifying the list; a null batch shows a toast and changes nothing.
     */
    public void addItems(List items) {
        if (items != null) {
            this.items.addAll(items);
        } else {
            ToastUtil.show(this.context, "暂无数据");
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
        ShopViewHolder holder;

        if (convertView == null) {
            holder = new ShopViewHolder(this);
            convertView = inflater.inflate(R.layout.item_shop_collect, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_shop_type);
            holder.container = convertView.findViewById(R.id.r_shop_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_shop_distance);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_shop_score);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_shop_address);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_item_shop_desc);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_shop);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_shop_score);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        FavoriteItem favoriteItem = (FavoriteItem) this.items.get(position);

        // When StringUtil.isEmpty reports the type as empty, a placeholder is set instead, so a
        // recycled row never keeps the previous shop's type.
        if (!StringUtil.isEmpty(favoriteItem.getShopType())) {
            holder.titleText.setText(favoriteItem.getShopType());
        } else {
            holder.titleText.setText("暂无");
        }

        holder.nameText.setText(favoriteItem.getShopName());

        double latitude = favoriteItem.getLatitude();
        double longitude = favoriteItem.getLongitude();
        // The distance is recomputed by PaymentUtils.calculateDistance from the shop coordinates
        // and the context on each bind. It is shown unformatted with km appended.
        float distance = PaymentUtils.calculateDistance(latitude, longitude, this.context);
        holder.distanceText.setText(distance + "km");

        // The pattern keeps one decimal and at least one integer digit. With the default HALF_EVEN
        // rounding, 4.25 formats as 4.2 and 4 as 4.0.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        double score = favoriteItem.getScore();
        holder.scoreText.setText(decimalFormat.format(score) + "分");

        holder.addressText.setText(favoriteItem.getAddress());
        // Concatenating with an empty string turns a null description into the text null rather
        // than throwing.
        holder.typeText.setText("" + favoriteItem.getDescription());

        String imageUrl = favoriteItem.getImageUrl();
        PaymentUtils.displayImage(imageUrl, holder.image);

        // The rating bar gets the unrounded score, so it can differ slightly from the one-decimal
        // text.
        holder.ratingBar.setRating((float) favoriteItem.getScore());

        // The listener is rebuilt on each bind, so a recycled row opens the shop it now shows.
        convertView.setOnClickListener(new ShopClickListener(this, favoriteItem));

        return convertView; // 返回填充好数据的View
    }
}

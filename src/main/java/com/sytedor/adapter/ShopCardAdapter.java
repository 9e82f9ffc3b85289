/*
 * Shop list adapter in which each row shows one UserProfile and embeds a nested project list built
 * from that shop's projects. The adapter starts empty. addItems appends each batch to an internal
 * list that only grows, and it does not notify the list itself. Tapping the row container opens
 * the shop detail screen through ShopCardClickListener.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.UserProfile;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;
import com.sytedor.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店适配器
 * 用于显示门店信息及其项目列表
 */
public class ShopCardAdapter extends BaseAdapter {
    // 上下文，用于加载图片和跳转页面
    Context context;
    
    // 列表数据，存储要显示的门店信息
    private List items = new ArrayList();
    
    // 项目适配器，用于显示门店下的项目列表
    private ShopProjectAdapter2 productAdapter;
    
    // 布局加载器，用于将XML布局转换为View对象
    private LayoutInflater inflater;
    
    /**
     * The inflater is taken from this context, so row layouts are inflated with its theme.
     */
    public ShopCardAdapter(Context context) {
        this.context = context;
        // 初始化布局加载器
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * 添加数据到列表
     * @param items 要添加的数据列表
     */
    public void addItems(List items) {
        // A null batch leaves existing rows untouched and only shows a toast; an empty batch adds
        // nothing and shows nothing.
        if (items != null) {
            this.items.addAll(items);
        } else {
            ToastUtil.show(context, "暂无数据");
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopCardViewHolder viewHolder;

        // 如果convertView为空，创建新的ViewHolder和View
        if (convertView == null) {
            viewHolder = new ShopCardViewHolder(this);
            // Inflating against the parent with attachToRoot false keeps the layout's own size
            // parameters and lets the ListView add the row itself.
            convertView = inflater.inflate(R.layout.item_shop_card, parent, false);
            
            // 初始化门店头像
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_shop_photo);
            
            // 初始化门店名称
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
            
            // 初始化门店地址
            viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_shop_address);
            
            // 初始化距离文本
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.tv_shop_distance2);
            
            // 初始化评分文本
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.tv_shop_score2);
            
            // 初始化标题文本
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_shop_type);
            
            // 初始化副标题
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_item_shop_desc);
            
            // 初始化评分条
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_shop_score2);
            
            // 初始化项目列表
            viewHolder.productList = (CustomListView) convertView.findViewById(R.id.list_shop_project);
            
            // 初始化容器布局
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.r_shop_item2);
            
            // 初始化编号文本
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_shop_code);
            
            // 把ViewHolder对象存储在View的tag中，方便后续复用
            convertView.setTag(viewHolder);
        } else {
            // convertView不为空，从tag中获取ViewHolder对象
            viewHolder = (ShopCardViewHolder) convertView.getTag();
        }

        // 获取门店信息
        UserProfile shopInfo = (UserProfile) this.items.get(position);
        
        // 设置门店头像
        String imageUrl = shopInfo.getPhotoUrl();
        // The shop image URL is read from getPhotoUrl on UserProfile.
        PaymentUtils.displayImage(imageUrl, viewHolder.image);
        
        // 设置门店名称
        viewHolder.nameText.setText(shopInfo.getName());
        
        // 设置距离
        viewHolder.distanceText.setText(PaymentUtils.formatDistance(shopInfo.getDistance()) + "km");
        
        // 设置评分
        viewHolder.scoreText.setText(shopInfo.getScore() + "分");
        
        // 设置标题
        viewHolder.titleText.setText(shopInfo.getShopType());
        
        // 设置副标题
        viewHolder.subtitleText.setText(shopInfo.getDescription());
        
        // 设置评分条
        float score = Float.valueOf((shopInfo.getScore()));
        // The same score feeds both the text and the bar. For example, a score of 4.5 shows "4.5分"
        // and sets a rating of 4.5.
        viewHolder.ratingBar.setRating(score);
        
        // 设置编号
        viewHolder.codeText.setText("编号: " + shopInfo.getId());
        
        // 设置地址
        if (!StringUtil.isEmpty(shopInfo.getAddress())) {
            // INVISIBLE rather than GONE keeps the address line's space, so the row height stays
            // the same with or without an address. Visibility is set in both branches because the
            // row may be recycled.
            viewHolder.addressText.setText(shopInfo.getAddress());
            viewHolder.addressText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addressText.setVisibility(View.INVISIBLE);
        }
        
        // 设置项目列表
        int listSize = shopInfo.getProjects().size();
        // With no projects the nested list is emptied, since a recycled row may hold another shop's.
        if (listSize != 0) {
            // getProjects is read twice per bind and its size is used unchecked, so it has to
            // return a non-null list.
            List cardVoucherList = shopInfo.getProjects();
            
            // A new ShopProjectAdapter2 is built on every bind over this shop's own projects. The
            // productAdapter field is overwritten each time, so it refers only to the adapter of
            // the last row bound.
            productAdapter = new ShopProjectAdapter2(this.context, cardVoucherList, shopInfo);
            viewHolder.productList.setAdapter(productAdapter);
            
            // 通知适配器数据已更改
            productAdapter.notifyDataSetChanged();
        } else {
            viewHolder.productList.setAdapter(null);
        }

        // The listener is set on the container rather than the whole row, so taps on the nested
        // project list are left to that list.
        viewHolder.container.setOnClickListener(new ShopCardClickListener(this, shopInfo));

        // 返回填充好数据的View
        return convertView;
    }
}

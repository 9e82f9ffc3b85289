/*
 * Turns a tapped map marker into a shop info window. It reads the Shop stored in the marker's
 * extra bundle and fills an inflated card with its name, rating, score, distance and price. The
 * card is then shown through the fragment's Baidu map at the marker's position.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.Shop;
import com.sytedor.util.PaymentUtils;

class  ShopMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NearByFragment fragment;

    ShopMarkerClickListener(NearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle shopBundle = marker.getExtraInfo();
        // The marker must carry an extra bundle. If the bundle has no Shop under "MapShop", shop
        // is null and the first getter call below throws.
        final Shop shop = (Shop) shopBundle.getSerializable("MapShop");
        View view =
                LayoutInflater.from(fragment.getActivity()).inflate(R.layout.map_shop_mark, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.mapmark_image);
        TextView shopName = (TextView) view.findViewById(R.id.mapmark_shop_name);
        RatingBar rating = (RatingBar) view.findViewById(R.id.mapmark_shop_star);
        TextView score = (TextView) view.findViewById(R.id.mapmark_shop_score);
        TextView distance = (TextView) view.findViewById(R.id.mapmark_shop_distance);
        TextView price = (TextView) view.findViewById(R.id.mapmark_shop_price);
        shopName.setText(shop.getName());
        // One score value feeds both the star bar and the text label; the label adds the 分 suffix.
        rating.setRating(Float.valueOf(shop.getScore()));
        score.setText(shop.getScore() + "分");
        distance.setText(PaymentUtils.formatDistance(shop.getDistance()) + "km");
        price.setText("￥ " + shop.getPrice());
        // Tapping the card, not the marker, hands this shop on to ShopDetailClickListener.
        view.setOnClickListener(new ShopDetailClickListener(this, shop));
        PaymentUtils.playPulseAnimation(view);
        //获得marker中的坐标
        LatLng latLng = marker.getPosition();
        // The -100 is the window's offset on the y axis, measured from the marker's coordinates.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -100);
        fragment.baiduMap.showInfoWindow(infoWindow);
        // Returning true reports the marker click as handled.
        return true;
    }
}

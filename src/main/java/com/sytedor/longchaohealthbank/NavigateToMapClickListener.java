/*
 * Opens driving directions in the Baidu Map app, from the user's stored location to the shop shown
 * on the navigation screen. The origin name comes from preferences, the coordinates and city come
 * from the activity's fields, and the destination name comes from the address label. When the app
 * is not installed, a toast asks the user to install it.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;
import android.view.View;

import com.sytedor.util.PrefsUtil;
import com.sytedor.util.ToastUtil;

import java.net.URISyntaxException;

class NavigateToMapClickListener implements View.OnClickListener{

    final NavigationActivity activity;

    NavigateToMapClickListener(NavigationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String originAddress = PrefsUtil.getString(activity,
                "AddrStr", "北京市");
        // The trimmed label must be at least five characters long, because only the text after
        // them is used as the destination name.
        String destinationAddress = activity.addressView.getText().toString()
                .trim().substring(5);
        try {
            if (activity.isAppInstalled("com.baidu.BaiduMap")) {
                // Intent.getIntent parses this intent: URI, and a malformed string ends in the
                // catch below.
                Intent intent = Intent
                        .getIntent(String
                                .format("intent://map/direction?origin=latlng:%s,%s|name:%s&destination=latlng:%s,%s|name:%s&mode=driving&region=%s&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                                        String.valueOf(activity.latitude), String.valueOf(activity.longitude), originAddress,
                                        String.valueOf(activity.shopLatitude), String.valueOf(activity.shopLongitude), destinationAddress, activity.city));
                activity.startActivity(intent); // 启动调用
            } else {
                ToastUtil.show(activity, "请安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}

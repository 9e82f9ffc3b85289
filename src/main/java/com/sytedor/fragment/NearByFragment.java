/*
 * Hosts the nearby map: it centres on the device location and loads shop markers for either the
 * located city or one the user picked. onCreateView builds the map and location client, then wires
 * listener classes that each receive this fragment and reach back through its package-visible
 * fields and loadNearbyShops. While firstLoad is true, building the view schedules
 * RefreshEnableTask once, 2.5 seconds later. Lifecycle methods forward to the map view and stop
 * the location client.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.sytedor.model.MapLocationListener;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.NetworkUtil;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class NearByFragment extends Fragment {

    private MapView mapView;
    BaiduMap baiduMap;
    TextView selectCityView;
    OverlayOptions markerOptions;
    private ImageView shopListButton;
    private ImageButton refreshButton;
    private LocationClient locationClient;
    private MyLocationConfiguration.LocationMode locationMode;
    Timer timer;
    boolean firstLoad = true, citySelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initMapView must run first, since it assigns baiduMap and the views the listeners attach
        // to.
        View rootView = initMapView(inflater, container);
        baiduMap.setOnMarkerClickListener(new ShopMarkerClickListener(this));
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        shopListButton.setOnClickListener(new ShopListClickListener(this));
        selectCityView.setOnClickListener(new CityListClickListener(this));
        refreshButton.setOnClickListener(new LocateClickListener(this));
        return rootView;
    }

    // 初始化地图视图
    private View initMapView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_first_page, container, false);
        mapView = (MapView) rootView.findViewById(R.id.baidu_map_view);
        shopListButton = (ImageView) rootView.findViewById(R.id.iv_goto_shop_list);
        refreshButton = (ImageButton) rootView.findViewById(R.id.ib_refresh_map);
        selectCityView = (TextView) rootView.findViewById(R.id.tv_city);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Zoom level 15 is the starting zoom before any location fix arrives.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
        baiduMap.setMyLocationEnabled(true);    //设置地图的定位状态
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        locationClient = new LocationClient(getActivity());
        PaymentUtils.configureLocation(locationClient);
        // The listener gets the map and the activity, and the client hands it each location
        // result.
        MapLocationListener mapLocationListener = new MapLocationListener(baiduMap, getActivity());
        locationClient.registerLocationListener(mapLocationListener);
        // Location starts only when a network is available. Without one, the client is still built
        // and has its listener, but it never starts until something else starts it.
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            locationClient.start();
        }
        if (firstLoad) {
            // Created only while firstLoad is true. schedule with a delay runs the task once after
            // 2500 ms, on the timer's own thread rather than the UI thread.
            timer = new Timer();  // 延迟2.5秒后执行
            timer.schedule(new RefreshEnableTask(this), 2500);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs onResume, onPause and onDestroy passed to it from the host lifecycle.
        mapView.onResume();
        MobclickAgent.onPageStart("NearByFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd("NearByFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the location client that this view started.
        locationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view along with the fragment; the location client is stopped here as
        // well.
        mapView.onDestroy();
        // 停止定位
        locationClient.stop();
    }

    /**
     * 加载当前城市附近的商户
     */
    final void loadNearbyShops() {
        // A marker icon is built on each call and handed to MapShopsResponseHandler with the
        // request.
        BitmapDescriptor iconMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cityId", "0");
        // if_select picks the key set. False sends the last located city and coordinates, and true
        // sends the user-chosen ones; for example, with true, cityName comes from city_select and
        // longitude from longitude_select. Latitude goes under the "dimensions" parameter, and
        // cityId is always "0".
        citySelected = PrefsUtil.getBoolean(getActivity(), "if_select", false);
        if (!citySelected) {
            params.put("cityName", PrefsUtil.getString(getActivity(), "city", ""));
            params.put("longitude", PrefsUtil.getString(getActivity(), "longitude", ""));
            params.put("dimensions", PrefsUtil.getString(getActivity(), "latitude", ""));
        } else {
            params.put("cityName", PrefsUtil.getString(getActivity(), "city_select", ""));
            params.put("longitude", PrefsUtil.getString(getActivity(), "longitude_select", ""));
            params.put("dimensions", PrefsUtil.getString(getActivity(), "latitude_select", ""));
        }
        RequestHelper.post(ApiUrls.mapShopByCityUrl, params, new MapShopsResponseHandler(this, iconMarker));
    }
}

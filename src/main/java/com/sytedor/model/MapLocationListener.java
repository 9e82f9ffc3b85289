package com.sytedor.model;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;
import com.sytedor.util.PrefsUtil;

/**
 * Receives the location fixes of NearByFragment's LocationClient: stores the position ("latitude",
 * "longitude" as numeric text), "city" and "AddrStr" for the other screens, and shows it on the map.
 */
public class MapLocationListener implements BDLocationListener {

	final BaiduMap baiduMap;
	final Context context;

	public MapLocationListener(BaiduMap baiduMap, Context context) {
		this.baiduMap = baiduMap;
		this.context = context;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Coordinates are stored as text through String.valueOf, so readers must parse them back.
		PrefsUtil.putString(context, "latitude", String.valueOf(location.getLatitude()));
		PrefsUtil.putString(context, "longitude", String.valueOf(location.getLongitude()));
		PrefsUtil.putString(context, "city", location.getCity());
		PrefsUtil.putString(context, "AddrStr", location.getAddrStr());
		// Prefs are written before the map is updated. Only latitude and longitude go into
		// MyLocationData.
		baiduMap.setMyLocationData(new MyLocationData.Builder()
				.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
	}
}

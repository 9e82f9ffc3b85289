/*
 * A tap on open map hides any shown info window, while a tap on a map point of interest is
 * answered with false and changes nothing.
 */
package com.sytedor.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {

	final NearByFragment fragment;
	
	MapClickListener(NearByFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapClick(LatLng latlng) {
		fragment.baiduMap.hideInfoWindow();
	}
}

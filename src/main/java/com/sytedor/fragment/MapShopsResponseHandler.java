/*
 * Handles the reply to a map shop query for the nearby screen. onSuccess drops the reply once the
 * fragment has no activity; otherwise handleResponse reads the reply code. On success it may first
 * recentre the map on a chosen city, then adds one marker per shop with usable coordinates,
 * carrying the shop in the marker's extra bundle. Two other codes fall back to loadNearbyShops;
 * each of these three branches clears "if_select", and malformed JSON is only printed.
 */
package com.sytedor.fragment;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.Shop;
import com.sytedor.util.JsonParser;
import com.sytedor.util.PrefsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MapShopsResponseHandler extends ResponseHandler {

	final NearByFragment fragment;
	
	final BitmapDescriptor icon;
	
	MapShopsResponseHandler(NearByFragment fragment, BitmapDescriptor icon) {
		this.fragment = fragment;
		this.icon = icon;
	}
	
	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		Log.e("--------", response);
		List shops;
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			String code = obj.getString("code");
			// The value is unused, but the call still throws when "message" is absent, which sends
			// the whole reply to the catch block with no markers drawn.
			obj.getString("message");
			if (code.equals("000000")) {
				// When a city was chosen, its name is shown and the map moves to the saved
				// coordinates for that city at zoom 10.
				if (fragment.citySelected) {
					PrefsUtil.putBoolean(fragment.getActivity(), "if_select", false);
					fragment.selectCityView.setText(PrefsUtil.getString(fragment.getActivity(), "city_select", ""));// 显示选择的城市名字
					fragment.baiduMap.setMapStatus(MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.target(new LatLng(Double.valueOf(PrefsUtil.getString(fragment.getActivity(), "latitude_select", "")), Double.valueOf(PrefsUtil.getString(fragment.getActivity(), "longitude_select", ""))))
									.zoom(10).build()));
				}
				shops = JsonParser.parseShopList(response);
				
				for (int i = 0; i < shops.size(); i++) {
					Shop shop = (Shop) shops.get(i);
					Bundle bundle = new Bundle();
					// Coordinates arrive as strings; a shop whose coordinates cannot be parsed
					// gets no marker, and the loop goes on with the next shop.
					double lon, lat;
					try {
						lon = Double.valueOf(shop.getLongitude());
						lat = Double.valueOf(shop.getLatitude());
					} catch (NumberFormatException e) {
						continue;
					}
					bundle.putSerializable("MapShop", shop);
					LatLng point = new LatLng(lat, lon);
					fragment.markerOptions = new MarkerOptions().extraInfo(bundle).position(point).icon(icon);
					Overlay overlay = fragment.baiduMap.addOverlay(fragment.markerOptions);
					// Z-index follows list position, not marker count: for shops A, B and C with B
					// unparsable, A gets 0 and C gets 2, so later shops draw above earlier ones.
					overlay.setZIndex(i);
				}
				PrefsUtil.putBoolean(fragment.getActivity(), "if_select", false);
			} else if (code.equals("000011")) {
				PrefsUtil.putBoolean(fragment.getActivity(), "if_select", false);
				fragment.loadNearbyShops();
			} else if (code.equals("000004")) {
				PrefsUtil.putBoolean(fragment.getActivity(), "if_select", false);
				fragment.loadNearbyShops();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String message) {
		Log.e("--------", "失败了");
	}
}

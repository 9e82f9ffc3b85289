package com.sytedor.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.sytedor.util.PrefsUtil;

/**
 * Re-centres the map on the last saved location at zoom 15.
 */
class LocateClickListener implements OnClickListener {

	final NearByFragment fragment;
	
	LocateClickListener(NearByFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Both coordinates are parsed from prefs with an empty default; until a location has been
		// saved there is nowhere to go, and the tap leaves the map as it is.
		try {
			fragment.baiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder()
							.target(new LatLng(Double.valueOf(PrefsUtil.getString(fragment.getActivity(), "latitude", "")), Double.valueOf(PrefsUtil.getString(fragment.getActivity(), "longitude", ""))))
							.zoom(15).build()));
		} catch (NumberFormatException e) {
		}
	}

}

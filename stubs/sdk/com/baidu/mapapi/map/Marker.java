// Stand-in for the Baidu map SDK's Marker: keeps its options' extra info, position and icon.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final Bundle extraInfo;
	private final LatLng position;
	final BitmapDescriptor icon;

	Marker(MarkerOptions options) {
		extraInfo = options.extraInfo;
		position = options.position;
		icon = options.icon;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public LatLng getPosition() {
		return position;
	}
}

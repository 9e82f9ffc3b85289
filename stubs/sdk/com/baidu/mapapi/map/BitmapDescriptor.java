// Stand-in for the Baidu map SDK's BitmapDescriptor: only the resource id is kept.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}

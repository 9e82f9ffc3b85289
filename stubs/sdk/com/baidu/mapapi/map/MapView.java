// Stand-in for the Baidu map SDK's MapView: an empty frame that owns one BaiduMap and shows the
// map's info window view as its child, so it can be seen and clicked.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final BaiduMap getMap() {
		return map;
	}

	public final void showZoomControls(boolean show) {
	}

	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onDestroy() {
	}
}

// Stand-in for the Baidu map SDK's MapView: a frame that owns one BaiduMap, draws no map but the
// my-location point (blue) and each marker (red) as small dots, and shows the map's info window view as
// its child, so it can be seen and clicked.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	// The centre is the status target, else the my-location point; 256 * 2^zoom dp span 360 degrees.
	@Override
	protected void onDraw(Canvas canvas) {
		MapStatus status = map.getMapStatus();
		MyLocationData me = map.getLocationData();
		LatLng centre = status.target != null ? status.target : me == null ? null : new LatLng(me.latitude, me.longitude);
		if (centre == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		double scale = 256 * Math.pow(2, Float.isNaN(status.zoom) ? 12 : status.zoom) / 360 * density;
		for (Overlay overlay : map.getOverlays()) {
			dot(canvas, ((Marker) overlay).getPosition(), centre, scale, 0xFFFF4848, density);
		}
		if (me != null) {
			dot(canvas, new LatLng(me.latitude, me.longitude), centre, scale, 0xFF1E90FF, density);
		}
	}

	private void dot(Canvas canvas, LatLng point, LatLng centre, double scale, int color, float density) {
		float x = (float) (getWidth() / 2 + (point.longitude - centre.longitude) * scale);
		float y = (float) (getHeight() / 2 - (point.latitude - centre.latitude) * scale);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(x, y, 7 * density, paint);
		paint.setColor(color);
		canvas.drawCircle(x, y, 5 * density, paint);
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

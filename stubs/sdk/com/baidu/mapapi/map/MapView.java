// Stand-in for the Baidu map SDK's MapView: a frame that owns one BaiduMap, draws no map but the
// my-location point (a blue dot) and each marker (its icon, else a red dot), and shows the map's info window view as
// its child, so it can be seen and clicked. A tap on a dot clicks that marker, a tap elsewhere the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
	// Returns {centre latitude, centre longitude, pixels per degree}, or null with no centre yet.
	private double[] frame() {
		MapStatus status = map.getMapStatus();
		MyLocationData me = map.getLocationData();
		LatLng centre = status.target != null ? status.target : me == null ? null : new LatLng(me.latitude, me.longitude);
		if (centre == null) {
			return null;
		}
		return new double[] {centre.latitude, centre.longitude,
				256 * Math.pow(2, Float.isNaN(status.zoom) ? 12 : status.zoom) / 360 * getResources().getDisplayMetrics().density};
	}

	private float[] place(LatLng point) {
		double[] f = frame();
		return f == null ? null : new float[] {(float) (getWidth() / 2 + (point.longitude - f[1]) * f[2]),
				(float) (getHeight() / 2 - (point.latitude - f[0]) * f[2])};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : map.getOverlays()) {
			Marker marker = (Marker) overlay;
			float[] at = place(marker.getPosition());
			if (marker.icon != null && at != null) {
				// The icon stands on the marker's point.
				Drawable icon = getResources().getDrawable(marker.icon.resourceId, null);
				int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
				icon.setBounds((int) at[0] - w / 2, (int) at[1] - h, (int) at[0] + w - w / 2, (int) at[1]);
				icon.draw(canvas);
			} else {
				dot(canvas, at, 0xFFFF4848);
			}
		}
		MyLocationData me = map.getLocationData();
		if (me != null) {
			dot(canvas, place(new LatLng(me.latitude, me.longitude)), 0xFF1E90FF);
		}
	}

	private void dot(Canvas canvas, float[] at, int color) {
		if (at == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(at[0], at[1], 7 * density, paint);
		paint.setColor(color);
		canvas.drawCircle(at[0], at[1], 5 * density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float reach = 12 * getResources().getDisplayMetrics().density;
			for (Overlay overlay : map.getOverlays()) {
				float[] at = place(((Marker) overlay).getPosition());
				if (at != null && Math.hypot(at[0] - event.getX(), at[1] - event.getY()) < reach) {
					map.clickMarker((Marker) overlay);
					return true;
				}
			}
			double[] f = frame();
			if (f != null) {
				map.clickMap(new LatLng(f[0] - (event.getY() - getHeight() / 2) / f[2], f[1] + (event.getX() - getWidth() / 2) / f[2]));
			}
		}
		return true;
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

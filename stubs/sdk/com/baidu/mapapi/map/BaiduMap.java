// Stand-in for the Baidu map SDK's BaiduMap: keeps what it is given (status, overlays, info window,
// listeners, my-location data) for tests to read; MapView hands it the taps on markers and on the map.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(Float.NaN, null);
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener mapListener;
	private MyLocationData locationData;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mapListener = listener;
	}

	// A status without zoom or target keeps the current one.
	public final void setMapStatus(MapStatusUpdate update) {
		MapStatus s = update.status;
		status = new MapStatus(Float.isNaN(s.zoom) ? status.zoom : s.zoom, s.target == null ? status.target : s.target);
		view.invalidate();
	}

	public final MapStatus getMapStatus() {
		return status;
	}

	public final void setMyLocationEnabled(boolean enabled) {
	}

	public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public final void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.invalidate();
	}

	public final MyLocationData getLocationData() {
		return locationData;
	}

	public final Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = new Marker((MarkerOptions) options);
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	public final void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public final void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	// Test hooks.

	public final List<Overlay> getOverlays() {
		return overlays;
	}

	public final InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public final boolean clickMarker(Marker marker) {
		return markerListener != null && markerListener.onMarkerClick(marker);
	}

	final void clickMap(LatLng point) {
		if (mapListener != null) {
			mapListener.onMapClick(point);
		}
	}
}

// Stand-in for the Baidu location SDK's LocationClient: start() reports one position at once to every
// registered listener. The position comes from the system properties location.latitude,
// location.longitude, location.city and location.addr.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("location.latitude", "22.543096")),
				Double.parseDouble(System.getProperty("location.longitude", "114.057865")),
				System.getProperty("location.city", "深圳市"),
				System.getProperty("location.addr", "广东省深圳市福田区深南大道1000号"));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
	}
}

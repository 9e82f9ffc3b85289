// Stand-in for the JPush SDK's BasicPushNotificationBuilder: holds the two settings the app gives.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int notificationDefaults;
	public int statusBarDrawable;

	public BasicPushNotificationBuilder(Context context) {
	}
}

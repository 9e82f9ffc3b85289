package com.sytedor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.http.ResponseHandler;
import com.unionpay.UPPayAssistEx;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Helpers shared by the screens: images, ratings, distances, the call dialog, the login flag and
 * the second payment channel (pay plug-in).
 */
public class PaymentUtils {

	// Order string of the last plug-in order created, sent back by cancelPayOrder.
	private static volatile String payOrder = "";

	// Each image view's own placeholder, taken before anything is loaded into it.
	private static final Map<ImageView, Drawable> placeholders = new WeakHashMap<ImageView, Drawable>();

	public static void initImageLoader(Context context) {
		// Only the first call initialises the shared loader; later calls keep that configuration.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/**
	 * Loads url into the view; null, "" and anything not an http(s) URL show the image the view
	 * had at its first call (its layout's placeholder, or none).
	 */
	public static void displayImage(String url, ImageView imageView) {
		initImageLoader(imageView.getContext().getApplicationContext());
		// Other schemes become null so the loader shows the placeholder instead of trying to
		// resolve them.
		if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
			url = null;
		}
		// The placeholder is recorded once per view. Recording it on later calls would store the
		// last loaded image instead. Weak keys let dropped views be collected.
		if (!placeholders.containsKey(imageView)) {
			placeholders.put(imageView, imageView.getDrawable());
		}
		ImageLoader.getInstance().displayImage(url, imageView,
				new DisplayImageOptions.Builder().showImageForEmptyUri(placeholders.get(imageView)).build());
	}

	public static boolean isLoggedIn(Context context) {
		return PrefsUtil.getBoolean(context, "isLogin", false);
	}

	/** Shows a score such as "4.5"; a missing score shows as 0. */
	public static void setRatingBar(RatingBar ratingBar, boolean indicator, String score) {
		ratingBar.setIsIndicator(indicator);
		float rating = 0;
		try {
			rating = Float.parseFloat(score);
		} catch (Exception e) {
			// null or not a number
		}
		ratingBar.setRating(rating);
	}

	public static void setRatingText(TextView textView, String score) {
		textView.setText(formatOneDecimal(score) + "分");
	}

	public static String formatOneDecimal(String score) {
		// Unlike setRatingBar, null or non-numeric text throws here. "4" gives "4.0", "12.34"
		// gives "12.3" and ".5" gives "0.5".
		return new DecimalFormat("##0.0").format(Double.valueOf(score));
	}

	/** Kilometres (one decimal) from the stored location; 0 while no location is stored. */
	public static float calculateDistance(double latitude, double longitude, Context context) {
		String myLatitude = PrefsUtil.getString(context, "latitude", "");
		String myLongitude = PrefsUtil.getString(context, "longitude", "");
		// Empty means no fix stored yet; 0 is returned instead of a distance measured from 0,0.
		if (myLatitude.length() == 0 || myLongitude.length() == 0) {
			return 0;
		}
		float[] results = new float[1];
		// Stored values that are not numbers throw NumberFormatException here.
		Location.distanceBetween(Double.valueOf(myLatitude), Double.valueOf(myLongitude),
				latitude, longitude, results);
		// For example 12345 m: /100 = 123.45, rounded to 123, /10 = 12.3 km.
		return Math.round(results[0] / 100) / 10f;
	}

	public static float calculateDistance(String latitude, String longitude, Context context) {
		// Null throws NullPointerException; text that is not a number throws
		// NumberFormatException.
		return calculateDistance(Double.valueOf(latitude), Double.valueOf(longitude), context);
	}

	/** Metres to kilometres with one decimal; the caller adds "km". */
	public static String formatDistance(String metres) {
		// "1500" gives "1.5" and "12345" gives "12.3"; null or non-numeric text throws.
		return new DecimalFormat("##0.0").format(Double.valueOf(metres) / 1000);
	}

	/** The pay type as the server names it; none is "其他". */
	public static String getPayTypeName(String payType) {
		// Both null and "" give "其他".
		return StringUtil.isEmpty(payType) ? "其他" : payType;
	}

	public static String getSimSerialNumber(Context context) {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission.
		return manager.getSimSerialNumber();
	}

	/** Asks for the address with each fix (the city and address are stored from it). */
	public static void configureLocation(LocationClient locationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
	}

	public static void playPulseAnimation(View view) {
		// Scales from 80% to full size about the view's centre over 300 ms; the overshoot briefly
		// passes 100% before settling.
		ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setInterpolator(new OvershootInterpolator());
		view.startAnimation(animation);
	}

	/** Shows the number; only "拨打" opens the dialer with it. */
	public static void showCallDialog(Context context, String title, String number) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(number);
		builder.setPositiveButton("拨打", new DialClickListener(context, number));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/** Starts the pay plug-in for the order; its result comes back in onActivityResult. */
	public static void startPayPlugin(Activity activity, String orderInfo, String mode) {
		UPPayAssistEx.startPay(activity, null, null, orderInfo, mode);
	}

	/**
	 * Creates a plug-in order for buying (kind "1") or recharging (kind "2") a member card, with the
	 * fields of the activities' own Alipay orders. Blocking: runs on a worker thread. Sends one
	 * message to handler, whose obj is the order string ("" on failure).
	 */
	public static void submitPayOrder(ProgressDialog progressDialog, Activity activity,
			Handler handler, String shopId, long memberCardId, long storedCardId, double amount,
			String describe, LinearLayout layout, String kind) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderAmount", String.valueOf(amount));
		// With no stored userID, "0" is sent.
		params.put("memberId", String.valueOf(PrefsUtil.getInt(activity, "userID", 0)));
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobile", PrefsUtil.getString(activity, "mobile", ""));
		// Only kind "1" is buying: empty memberCardId, type "1", the member-card URL. Any other
		// kind, not just "2", goes out as recharging with the card id and type "0".
		params.put("memberCardId", "1".equals(kind) ? "" : String.valueOf(memberCardId));
		params.put("storedCardId", String.valueOf(storedCardId));
		params.put("transactionType", "1".equals(kind) ? "1" : "0");
		params.put("orderDescribe", describe);
		params.put("mobileType", "1");
		params.put("shopId", shopId);
		sendOrder("1".equals(kind) ? ApiUrls.setPayMemberCardUrl : ApiUrls.rechargeOrRenewalsUrl,
				params, handler);
	}

	/** Creates a plug-in order for a quick pay at a shop, with QuickPayActivity's fields. */
	public static void submitRechargeOrder(ProgressDialog progressDialog, Activity activity,
			Handler handler, String shopId, String amount, String room, LinearLayout layout) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderAmount", amount);
		params.put("room", room);
		params.put("shopId", shopId);
		params.put("machineCode", StringUtil.getDeviceIdMd5());
		params.put("mobileType", "1");
		params.put("memberId", String.valueOf(PrefsUtil.getInt(activity, "userID", 0)));
		params.put("userMobile", PrefsUtil.getString(activity, "mobile", ""));
		sendOrder(ApiUrls.payOrderUrl, params, handler);
	}

	/** Tells the server to drop the last plug-in order (the user cancelled the payment). */
	public static void cancelPayOrder(Activity activity) {
		Map<String, String> params = new HashMap<String, String>();
		// The last stored order: "" if the last attempt failed or none has run in this process.
		params.put("orderInfo", payOrder);
		params.put("mobile", PrefsUtil.getString(activity, "mobile", ""));
		RequestHelper.post(ApiUrls.cancelOrderUrl, params, new CancelOrderCallback());
	}

	private static void sendOrder(String url, Map<String, String> params, Handler handler) {
		// Stays "" on any failure (network, bad JSON, another code), so the handler always gets
		// exactly one message.
		String order = "";
		try {
			StringBuilder body = new StringBuilder();
			// A null key or value makes encode throw, and that ends in the "" path. The trailing
			// '&' is left on the body.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s for connecting and 10 s for each read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			JSONObject reply = new JSONObject(StringUtil.readReply(connection));
			// Only code "000000" counts as success; the order string is the "data" field.
			if ("000000".equals(reply.getString("code"))) {
				order = reply.getString("data");
			}
		} catch (Exception e) {
			LogUtil.logError("pay order: " + e);
		}
		// Stored before the message is sent, so a handler that cancels on this message sends this
		// order.
		payOrder = order;
		// what is 0 and obj is the order string. Sent from this worker thread; the handler runs it
		// on its own looper.
		handler.sendMessage(handler.obtainMessage(0, order));
	}
}

class DialClickListener implements DialogInterface.OnClickListener {

	final Context context;
	final String number;

	DialClickListener(Context context, String number) {
		this.context = context;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL only fills in the number; the user still places the call, so no call
		// permission is used.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}

class CancelOrderCallback extends ResponseHandler {

	@Override
	public void onSuccess(Object response) {
		// The result is only logged; a failed cancel is not retried.
		LogUtil.logInfo("cancelOrder: " + response);
	}

	@Override
	public void onError(String message) {
		LogUtil.logError("cancelOrder: " + message);
	}
}

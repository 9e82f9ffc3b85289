/*
 * Validates input text, builds md5 hex strings, reads HTTP reply bodies and uploads a bitmap. The
 * validators return false for null and must match the whole string. weightedLength counts CJK
 * characters double for the length limits. uploadBitmap runs UploadTask on a new thread, which
 * posts a multipart JPEG and hands the outcome to UploadResultTask on the main thread.
 */
package com.sytedor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.sytedor.longchaohealthbank.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONObject;

public class StringUtil {

	/**
	 * The machine code sent with most requests: the md5 of the device's ANDROID_ID, so it stays the
	 * same on one device.
	 */
	public static String getDeviceIdMd5() {
		Context context = MyApp.getInstance();
		String id = context == null ? null : Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to the build fingerprint when there is no app instance or no ANDROID_ID. That
		// value is shared by devices of the same build, so in that case the code is not unique to
		// one device.
		if (id == null) {
			id = Build.FINGERPRINT;
		}
		return md5(id);
	}

	/** Lower-case hex md5 (32 characters) of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Masking turns the signed byte into 0..255, so each byte gives exactly two hex
				// digits; for example -1 gives "ff".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			// The checked exceptions from the digest and encoding lookups are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String text) {
		// matches needs the whole string to fit: a 1 followed by ten digits, so a 12-digit string
		// fails.
		return text != null && text.matches("1\\d{10}");
	}

	/** 6 to 16 ordinary characters: letters, digits and ASCII symbols. */
	public static boolean isValidPassword(String text) {
		return text != null && text.matches("[\\x21-\\x7E]{6,16}");
	}

	public static boolean isDigits(String text) {
		return text != null && text.matches("\\d+");
	}

	/** Only Chinese characters, letters and digits. */
	public static boolean isChineseOrWordOnly(String text) {
		return text != null && text.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	public static boolean weightedLengthAtLeast(String text, int min) {
		return weightedLength(text) >= min;
	}

	public static boolean weightedLengthAtMost(String text, int max) {
		return weightedLength(text) <= max;
	}

	/** Length with each Chinese character counted twice. */
	private static int weightedLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// For "ab中" the loop gives 1 + 1 + 2 = 4, so with a limit of 4 both
			// weightedLengthAtLeast and weightedLengthAtMost return true. A null text throws here.
			length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
		}
		return length;
	}

	/**
	 * Uploads the bitmap as a JPEG file (multipart field "file") to url on a worker thread, with the
	 * timeout of the given HttpUtils. On a reply with code "000000" the bitmap is shown in imageView.
	 */
	public static void uploadBitmap(Context context, Bitmap bitmap, HttpUtils httpUtils,
			String url, String fileName, ImageView imageView) {
		// Only the connect timeout of httpUtils is taken; UploadTask uses it as the read timeout
		// too.
		new Thread(new UploadTask(context, bitmap, httpUtils.getConnTimeout(), url, fileName,
				imageView)).start();
	}

	static String readReply(HttpURLConnection connection) throws Exception {
		// getInputStream throws for HTTP error statuses, so callers get an exception rather than
		// the error body.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// The bytes are collected whole and decoded once at the end, so a multi-byte character
		// split across two 4096-byte reads still decodes correctly.
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}

class UploadTask implements Runnable {

	final Context context;
	final Bitmap bitmap;
	final int timeout;
	final String url;
	final String fileName;
	final ImageView imageView;

	UploadTask(Context context, Bitmap bitmap, int timeout, String url, String fileName,
			ImageView imageView) {
		this.context = context;
		this.bitmap = bitmap;
		this.timeout = timeout;
		this.url = url;
		this.fileName = fileName;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		boolean uploaded = false;
		try {
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			// The whole JPEG, at quality 90, is built in memory before the connection opens.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
			String boundary = "----" + System.currentTimeMillis();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = connection.getOutputStream();
			// The part header, the JPEG bytes and the closing boundary with its trailing dashes
			// form a body with a single file part.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			jpeg.writeTo(out);
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			String reply = StringUtil.readReply(connection);
			// Any failure above, including a reply with no code field, leaves uploaded false.
			uploaded = "000000".equals(new JSONObject(reply).getString("code"));
		} catch (Exception e) {
			LogUtil.logError("uploadBitmap: " + e);
		}
		// The result is posted to the main looper because the image view may only be changed on
		// the UI thread.
		new Handler(Looper.getMainLooper()).post(new UploadResultTask(this, uploaded));
	}
}

class UploadResultTask implements Runnable {

	final UploadTask task;
	final boolean uploaded;

	UploadResultTask(UploadTask task, boolean uploaded) {
		this.task = task;
		this.uploaded = uploaded;
	}

	@Override
	public void run() {
		if (uploaded) {
			task.imageView.setImageBitmap(task.bitmap);
			ToastUtil.show(task.context, "头像上传成功");
		} else {
			ToastUtil.show(task.context, "头像上传失败，请稍后重试");
		}
	}
}

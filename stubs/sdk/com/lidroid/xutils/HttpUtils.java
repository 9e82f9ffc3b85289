// Stand-in for xUtils 2's HttpUtils: download() fetches the url with HttpURLConnection on a
// background thread into the target file and reports on the main looper (onStart, onLoading when
// the length is known, then onSuccess or onFailure).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final int connTimeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	// Read by the app's own multipart upload.
	public int getConnTimeout() {
		return connTimeout;
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = new File(target);
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(connTimeout);
					conn.setReadTimeout(connTimeout);
					if (conn.getResponseCode() >= 300) {
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					}
					final long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long current = 0, last = 0;
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (total > 0 && (now - last >= 200 || current == total)) {
								last = now;
								final long done = current;
								main.post(new Runnable() {
									@Override
									public void run() {
										callBack.onLoading(total, done, false);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}

package com.sytedor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. A call from a worker thread is posted to the main thread.
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		ToastTask task = new ToastTask(context, text);
		// A toast needs a looper thread, so it is shown directly only on the main thread and
		// posted there from any other thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}

class ToastTask implements Runnable {

	final Context context;
	final String text;

	ToastTask(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Builds a small untitled dialog with a spinner and a loading text side by side, padded by 16dp on
 * every side.
 */
package com.sytedor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "加载中..." spinner shown while a request runs; show() and dismiss() are Dialog's.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// The title feature has to be requested before setContentView, which fixes the window's
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// A tap outside the dialog does not close it while the request is running.
		setCanceledOnTouchOutside(false);
	}
}

/*
 * Draws a download bar: a light grey track, a blue fill sized by the progress clamped to 0..100,
 * and the percentage centred on top. setProgress stores the value in a volatile field and
 * schedules a redraw with postInvalidate, so a worker thread can report progress while onDraw
 * reads it on the UI thread.
 */
package com.sytedor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with the percentage in its middle; setProgress may be called from any thread.
 */
public class DownloadProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private volatile int progress;

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec; height asks for 24dp, taking less only when the spec is
		// exact or an upper bound below that.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (24 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Out-of-range values are clamped: 150 draws as 100 and -5 as 0. With w = 300 and a value
		// of 40, the fill ends at x = 120.
		int value = Math.max(0, Math.min(100, progress));
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		canvas.drawRect(0, 0, w * value / 100f, h, paint);
		paint.setColor(Color.BLACK);
		// ascent is negative, so (h - ascent - descent) / 2 puts the baseline where the glyphs sit
		// vertically centred in the bar.
		canvas.drawText(value + "%", w / 2f, (h - paint.ascent() - paint.descent()) / 2f, paint);
	}
}

/*
 * Draws a picker over a WheelDataAdapter. onDraw shows the current item with its label between two
 * lines and its neighbours above and below, shifted by any drag in progress. onTouchEvent keeps
 * the drag in dragY. On release it turns the drag plus a fling allowance into a whole number of
 * rows, moves currentItem and tells the listeners. setAdapter and setCurrentItem keep currentItem
 * inside the items. In cyclic mode, indices wrap around instead of stopping at the ends.
 */
package com.sytedor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the current item with its label in the middle, two neighbours above and below.
 * A vertical drag or fling moves the current item; the listeners hear when a drag begins and when
 * the item is final.
 */
public class WheelView extends View {

	private static final int VISIBLE = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height, 40dp. A drag counts only after a quarter of it, and the view asks for five rows'
	 * worth of height.
	 */
	private final float itemHeight;
	private final List<WheelScrollListener> listeners = new ArrayList<WheelScrollListener>();
	private WheelDataAdapter adapter;
	private String label = "";
	private boolean cyclic;
	private int currentItem;
	private float downY;
	private float dragY;
	private boolean dragging;
	private VelocityTracker velocity;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = 40 * density;
	}

	public void setAdapter(WheelDataAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addScrollingListener(WheelScrollListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index beyond the items is taken as the last one. */
	public void setCurrentItem(int index) {
		// With no items, count() is 0, so the clamp gives max(0, -1) = 0.
		currentItem = Math.max(0, Math.min(index, count() - 1));
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	// Index of the item `offset` rows from the current one, or -1 when there is none.
	private int indexAt(int from, int offset) {
		int n = count();
		int i = from + offset;
		if (n == 0) {
			return -1;
		}
		if (cyclic) {
			// The double modulo keeps negatives in range: with 10 items, -1 becomes 9 and 12
			// becomes 2.
			return ((i % n) + n) % n;
		}
		return i < 0 || i >= n ? -1 : i;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The drag splits into whole rows and a remainder. With itemHeight 40 and dragY 50, steps
		// is 1, so the item before the current one sits in the centre, shifted 10px down.
		int steps = Math.round(dragY / itemHeight);
		int center = indexAt(currentItem, -steps);
		float shift = dragY - steps * itemHeight;
		float textOffset = -(paint.ascent() + paint.descent()) / 2;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
		canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
		// Rows -3..3 are drawn, one beyond each visible neighbour, so an item sliding in from the
		// edge is already painted.
		for (int row = -VISIBLE / 2 - 1; row <= VISIBLE / 2 + 1; row++) {
			int index = center < 0 ? -1 : indexAt(center, row);
			if (index < 0) {
				continue;
			}
			String text = adapter.getItem(index);
			paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(row == 0 ? text + label : text, cx, cy + row * itemHeight + shift + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			downY = event.getY();
			dragY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			dragY = event.getY() - downY;
			// A move smaller than a quarter row is not a drag, so a tap never changes the item or
			// notifies listeners.
			if (!dragging && Math.abs(dragY) > itemHeight / 4) {
				dragging = true;
				for (WheelScrollListener listener : listeners) {
					listener.onScrollingStarted(this);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocity.computeCurrentVelocity(1000);
			// A fling goes on as far as its speed carries it in a fifth of a second.
			float distance = event.getY() - downY + velocity.getYVelocity() / 5;
			velocity.recycle();
			velocity = null;
			dragY = 0;
			if (dragging) {
				dragging = false;
				// With itemHeight 40, a distance of 100px rounds to 3 rows, so from item 2 the
				// target is -1. In cyclic mode this wraps to the last item; otherwise indexAt
				// gives -1 and setCurrentItem clamps -1 to 0.
				int target = currentItem - Math.round(distance / itemHeight);
				int index = indexAt(0, target);
				setCurrentItem(index < 0 ? target : index);
				for (WheelScrollListener listener : listeners) {
					listener.onScrollingFinished(this);
				}
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}

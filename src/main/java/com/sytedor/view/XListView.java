/*
 * Adds a hidden header text row and footer text row to a ListView and drives them from touch and
 * scroll events. dispatchTouchEvent measures each vertical gesture from its down point and shows
 * the pull hint in the header. On a release past the threshold it sets refreshing and calls
 * onRefresh. The footer loads through loadMore, either on a tap or when a scroll that was pushed
 * upwards comes to rest on the last row. The refreshing and loading flags block repeat calls until
 * the stop methods clear them.
 */
package com.sytedor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull to refresh (a drag down of more than 60dp while the first row shows) and a
 * "查看更多" footer that loads the next page when tapped or when the list is scrolled to its end.
 * Both stay busy until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private final TextView headerText;
	private final TextView footerText;
	private final float pullDistance;
	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime;
	/**
	 * -1 marks that no gesture is in progress; dy is then 0, so no pull is seen.
	 */
	private float downY = -1;
	private boolean pushedUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		headerText = addBar(context, true);
		headerText.setVisibility(View.GONE);
		footerText = addBar(context, false);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		footerText.setVisibility(View.GONE);
		setOnScrollListener(this);
	}

	// The text sits in a wrapper row so that hiding it leaves no gap in the list.
	private TextView addBar(Context context, boolean header) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		// A quarter of the 60dp threshold, which gives 15dp of padding on each side.
		int pad = (int) (pullDistance / 4);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		row.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (header) {
			// Added as rows that cannot be selected, so the header and footer count in getCount
			// and in list positions.
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return text;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			headerText.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	private void showHeader(String state) {
		headerText.setText(refreshTime == null ? state : state + "\n最后更新: " + refreshTime);
		headerText.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float dy = downY < 0 ? 0 : ev.getY() - downY;
		// A pull needs the finger below its down point, the header row at the top of the list and
		// no refresh already running. This way the busy header is never overwritten in the middle
		// of a refresh.
		boolean pull = pullRefreshEnable && !refreshing && dy > 0 && getFirstVisiblePosition() == 0;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pull) {
				showHeader(dy > pullDistance ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// Kept for onScrollStateChanged: the scroll that settles after this release came from
			// a finger moved up.
			pushedUp = dy < 0;
			// A cancelled gesture never starts a refresh, however far it was pulled.
			if (pull && dy > pullDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				showHeader("正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				headerText.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	private void loadMore() {
		if (pullLoadEnable && !loading) {
			loading = true;
			footerText.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll upwards that ends on the footer asks for more, not a pull down.
		if (scrollState == SCROLL_STATE_IDLE && pushedUp && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.AdapterView;

/**
 * The pay type list works the same way as CardItemClickListener, but uses selectedPayTypeIndex and
 * payTypeAdapter.
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {

	final QuickPayActivity activity;

	ProjectItemClickListener(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The redraw is skipped when the tapped row is already selected, and the index is stored
		// either way.
		if (position != activity.selectedPayTypeIndex) {
			activity.payTypeAdapter.setSelectedIndex(position);
			activity.payTypeAdapter.notifyDataSetChanged();
		}
		activity.selectedPayTypeIndex = position;
	}
}

/*
 * Shows a delete confirmation dialog when a bill row is long-pressed, carrying the record and
 * position captured when the row was bound.
 */
package com.sytedor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;

class BillLongClickListener implements View.OnLongClickListener {
	final BillAdapter owner;
	final ConsumeRecord2 bill;
	final int position;

	BillLongClickListener(BillAdapter adapter, ConsumeRecord2 bill, int position) {
		owner = adapter;
		this.bill = bill;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle("");
		builder.setIcon(R.drawable.icon_tips);
		builder.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u6761\u8bb0\u5f55\u5417\uff1f");
		// The negative button performs the delete and the positive one only closes the dialog, so
		// the button labels must follow that swap.
		builder.setNegativeButton("", new BillDeleteListener(this));
		builder.setPositiveButton("", new BillDismissListener(this));
		builder.show();
		// Returning true consumes the long press, so the row's click listener does not also open
		// the detail screen.
		return true;
	}
}

/*
 * Opens PayBillDetailActivity for the tapped record, passing its order id and order number as the
 * "orderID" and "orderNum" extras.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.PayBillDetailActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;

class BillDetailClickListener implements View.OnClickListener {
	final BillAdapter owner;
	final ConsumeRecord2 bill;

	BillDetailClickListener(BillAdapter adapter, ConsumeRecord2 bill) {
		owner = adapter;
		this.bill = bill;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, PayBillDetailActivity.class);
		intent.putExtra("orderID", bill.getOrderId());
		intent.putExtra("orderNum", bill.getOrderNum());
		// The adapter's context must be an Activity, because the cast below throws
		// ClassCastException for any other Context. overridePendingTransition is called right
		// after startActivity so the in_from_right/out_to_left animations apply to that launch.
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
}

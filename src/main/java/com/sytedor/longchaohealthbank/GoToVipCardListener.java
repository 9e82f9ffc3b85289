/*
 * Button listener for the payment-success dialog. It dismisses the dialog, opens MyVIPcardActivity
 * with extra "myvip" set to "4", and closes QuickPayActivity with a zoom transition.
 */
package com.sytedor.longchaohealthbank;

import android.content.DialogInterface;
import android.content.Intent;

class GoToVipCardListener implements DialogInterface.OnClickListener {

	final PaySuccessCallback parent;

	GoToVipCardListener(PaySuccessCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent(parent.activity, MyVIPcardActivity.class);
		i.putExtra("myvip", "4");
		parent.activity.startActivity(i);
		parent.activity.finish();
		parent.activity.overridePendingTransition(R.anim.zoom_enter,
				R.anim.zoom_exit);
	}
}

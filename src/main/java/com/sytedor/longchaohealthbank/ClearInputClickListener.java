/*
 * Empties the amount field of the recharge dialog owned by the vipcard detail activity when
 * clicked.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener implements View.OnClickListener{

    final MyVipcardDetailActivity activity;

    ClearInputClickListener(MyVipcardDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click, so the activity's dialog view must already be inflated.
        EditText payFeeView = (EditText) activity.payDialogView
                .findViewById(R.id.dialog_paydetail_tv);
        payFeeView.setText("");
    }
}

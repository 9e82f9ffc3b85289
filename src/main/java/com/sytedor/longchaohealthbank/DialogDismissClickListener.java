/*
 * Closes the dialog it was built with when the bound view is clicked, and does nothing else with
 * the activity.
 */
package com.sytedor.longchaohealthbank;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{

    final MyVipcardDetailActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(MyVipcardDetailActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Opens a screen for a tapped give or claim record, chosen by its status code. Codes 0 and 1 open
 * the give screen with giveVipAct_source set to 1, and codes 2 and 3 open the VIP card list with
 * "0" as its extra. Any other code does nothing.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.GiveVipActivity;
import com.sytedor.longchaohealthbank.MyVIPcardActivity;
import com.sytedor.longchaohealthbank.R;

class GiveRecordClickListener implements View.OnClickListener {
    final GiveRecordAdapter adapter;
    /**
     * The status code captured when the row was bound; it is not re-read from the record on click.
     */
    final String status;

    GiveRecordClickListener(GiveRecordAdapter adapter, String status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        if (this.status.equals("0") || this.status.equals("1")) {

            Intent intent = new Intent(this.adapter.context, GiveVipActivity.class);
            intent.putExtra("giveVipAct_source", 1);
            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            return;
        } else if (this.status.equals("2") || this.status.equals("3")) {
            Intent intent = new Intent(this.adapter.context, MyVIPcardActivity.class);
            intent.putExtra("myvip", "0");
            this.adapter.context.startActivity(intent);
            ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}

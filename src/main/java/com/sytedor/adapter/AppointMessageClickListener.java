/*
 * Opens the message detail screen for one consume record when its row is tapped, passing the
 * record as an extra and starting the activity from the adapter's context.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.AppointMessageActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.ConsumeRecord2;

class AppointMessageClickListener implements View.OnClickListener {
    final RecordAdapter adapter;
    final  ConsumeRecord2 record;

    AppointMessageClickListener(RecordAdapter adapter, ConsumeRecord2 record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, AppointMessageActivity.class);
        intent.putExtra("Messagelistbean", this.record);
        // The adapter's context must be an Activity, since it is cast to one to set the transition
        // animation right after starting.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}

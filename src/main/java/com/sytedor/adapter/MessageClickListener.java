/*
 * Opens the message screen for the tapped message and closes the current screen.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sytedor.longchaohealthbank.MessagelistActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.model.MessageItem;

class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    final MessageItem message;

    /*
    @param MessageAdapter adapter
    @param MessageItem message
    */
    MessageClickListener(MessageAdapter adapter, MessageItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    /*
    @param View view
    */
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, MessagelistActivity.class);
        // The message object itself travels as an extra under the key "message", so MessageItem
        // must be Serializable or Parcelable for this putExtra overload to compile.
        intent.putExtra("message", this.message);
        // The context must be an Activity: once the next screen starts, the current one is
        // finished and given the slide transition.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).finish();
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}

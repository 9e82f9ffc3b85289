package com.sytedor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View cache for one message row, kept in the row's tag between getView calls.
 */
class MessageViewHolder {

    /*
    @param MessageAdapter adapter
     */
    final MessageAdapter adapter;
    /*
    @param TextView badgeTextView
     */
    TextView badgeTextView;
    /*
    @param TextView contentTextView
     */
    TextView contentTextView;
    /*
    @param ImageView icon
     */
    ImageView icon;
    /*
    @param TextView timeTextView
     */
    TextView timeTextView;
    /*
    @param TextView typeTextView
     */
    TextView typeTextView;

    /*
    @param MessageAdapter adapter
     */
    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}

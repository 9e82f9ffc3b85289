/*
 * Pull-to-refresh for MessageActivity: empties the message list, ends the refresh animation,
 * requests the full list again and allows another refresh.
 */
package com.sytedor.longchaohealthbank;

class MessageRefreshTask implements Runnable {
    final MessageActivity activity;

    MessageRefreshTask(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void run() {
        this.activity.messages.clear();
        this.activity.onLoadComplete();
        this.activity.loadMessages();
        this.activity.canRefresh = true;
    }
}

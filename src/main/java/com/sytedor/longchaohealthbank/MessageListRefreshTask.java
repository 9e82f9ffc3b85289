/*
 * Restarts MessagelistActivity's current message type from the top. It clears messages, requests
 * the first page with cursor 0 and ends the refresh animation. It then re-enables load-more, which
 * an earlier end of list may have disabled, and allows another refresh.
 */
package com.sytedor.longchaohealthbank;

class MessageListRefreshTask implements Runnable {
    final MessagelistActivity activity;

    MessageListRefreshTask(MessagelistActivity messagelistActivity) {
        this.activity = messagelistActivity;
    }

    @Override
    public void run() {
        this.activity.messages.clear();
        // An unrecognised type sends no request, but the rest of the reset still happens.
        if (this.activity.messageType.equals("0")) {
            this.activity.loadMessages(0, "0", true, "0");
        } else if (this.activity.messageType.equals("1")) {
            this.activity.loadMessages(0, "1", true, "1");
        } else if (this.activity.messageType.equals("2")) {
            this.activity.loadMessages(0, "2", true, "2");
        }
        this.activity.onLoadComplete();
        this.activity.messageList.setPullLoadEnable(true);
        this.activity.canRefresh = true;
    }
}

/*
 * Requests the next page of MessagelistActivity's current message type, starting from lastId. It
 * then ends the pull animation and allows another load-more.
 */
package com.sytedor.longchaohealthbank;

class MessageListLoadMoreTask implements Runnable {
    final MessagelistActivity activity;

    MessageListLoadMoreTask(MessagelistActivity messagelistActivity) {
        this.activity = messagelistActivity;
    }

    @Override
    public void run() {
        // Only types "0", "1" and "2" send a request, each passed as both the second and fourth
        // argument; any other type skips straight to completion.
        if (this.activity.messageType.equals("0")) {
            this.activity.loadMessages(this.activity.lastId, "0", false, "0");
        } else if (this.activity.messageType.equals("1")) {
            this.activity.loadMessages(this.activity.lastId, "1", false, "1");
        } else if (this.activity.messageType.equals("2")) {
            this.activity.loadMessages(this.activity.lastId, "2", false, "2");
        }
        this.activity.onLoadComplete();
        this.activity.canLoadMore = true;
    }
}

/*
 * Loads the next page of history comments, saving the current list size first so
 * HistoryCommentCallback can tell whether the page added anything.
 */
package com.sytedor.longchaohealthbank;

class HistoryCommentLoadMoreTask implements Runnable {
    final MyHistoryCommentActivity activity;

    HistoryCommentLoadMoreTask(MyHistoryCommentActivity myHistoryCommentActivity) {
        this.activity = myHistoryCommentActivity;
    }

    @Override
    public void run() {
        this.activity.countBeforeLoadMore = this.activity.comments.size();
        this.activity.loadComments(false);
        this.activity.onLoadComplete();
        this.activity.canLoadMore = true;
    }
}

/*
 * Reloads history comments from scratch. It empties the shared list and resets lastCommentId
 * before asking for a first page, then re-enables load-more, which earlier pages may have turned
 * off.
 */
package com.sytedor.longchaohealthbank;

class HistoryCommentRefreshTask implements Runnable {
    final MyHistoryCommentActivity activity;

    HistoryCommentRefreshTask(MyHistoryCommentActivity myHistoryCommentActivity) {
        this.activity = myHistoryCommentActivity;
    }

    @Override
    public void run() {
        this.activity.comments.clear();
        this.activity.lastCommentId = 0;
        this.activity.loadComments(true);
        this.activity.onLoadComplete();
        this.activity.listView.setPullLoadEnable(true);
        this.activity.canRefresh = true;
    }
}

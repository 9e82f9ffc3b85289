/*
 * Reloads the comments from scratch. It clears the items and resets pageIndex to 0 before
 * loadComments(true), so the first page does not land on top of old rows. It then turns
 * pull-to-load back on and sets canRefresh back to true.
 */
package com.sytedor.longchaohealthbank;

class CommentRefreshTask implements Runnable {
    final CommentActivity activity;

    CommentRefreshTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items.clear();
        activity.pageIndex = 0;
        activity.loadComments(true);
        activity.finishRefreshing();
        activity.listView.setPullLoadEnable(true);
        activity.canRefresh = true;
    }
}

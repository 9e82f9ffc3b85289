/*
 * Pull-to-refresh work for the wait-comment list: it resets the list and the paging cursor,
 * reloads the first page, then turns paging and refreshing back on.
 */
package com.sytedor.longchaohealthbank;

class RefreshTask implements Runnable {

    final MyWaitCommentActivity activity;

    RefreshTask(MyWaitCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.comments.clear();
        activity.lastOrderId = 0;
        activity.loadComments(true);
        activity.onLoadComplete();
        activity.listView.setPullLoadEnable(true);
        activity.canRefresh = true;
    }
}

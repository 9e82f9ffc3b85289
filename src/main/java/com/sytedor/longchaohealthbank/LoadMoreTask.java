/*
 * Runs a load-more pass for the wait-comment list: it records the current count, loads the next
 * page, then allows loading more again.
 */
package com.sytedor.longchaohealthbank;

class LoadMoreTask implements Runnable{

    final MyWaitCommentActivity activity;

    LoadMoreTask(MyWaitCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // WaitCommentCallback compares this count with the list size after a non-refresh response
        // to detect the end of the data.
        activity.countBeforeLoadMore = activity.comments.size();
        activity.loadComments(false);
        activity.onLoadComplete();
        activity.canLoadMore = true;

    }
}

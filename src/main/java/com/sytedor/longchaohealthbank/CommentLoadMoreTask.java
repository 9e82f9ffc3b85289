/*
 * Loads the next comment page. pageIndex is raised before the load, so from page 0 the request
 * asks for page 1. Afterwards it ends the indicator and sets canLoadMore back to true.
 */
package com.sytedor.longchaohealthbank;

class CommentLoadMoreTask implements Runnable {
    final CommentActivity activity;

    CommentLoadMoreTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ++activity.pageIndex;
        activity.loadComments(false);
        activity.finishRefreshing();
        activity.canLoadMore = true;
    }
}

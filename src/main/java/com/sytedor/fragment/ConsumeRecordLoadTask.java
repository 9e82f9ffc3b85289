/*
 * Runs a delayed load-more: saves the current row count for the callback's end check, asks for the
 * next page without refresh, then finishes loading and re-arms canLoadMore.
 */
package com.sytedor.fragment;

class ConsumeRecordLoadTask implements Runnable {
    final ConsumeFragment fragment;

    ConsumeRecordLoadTask(ConsumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.previousCount = fragment.records.size();

        fragment.loadRecords(false);

        fragment.finishLoading();
        fragment.canLoadMore = true;
    }
}

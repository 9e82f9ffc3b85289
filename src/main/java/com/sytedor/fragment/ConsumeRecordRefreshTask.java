package com.sytedor.fragment;

/**
 * Posted after a pull-to-refresh. It resets the cursor and reloads from the first page.
 */
class ConsumeRecordRefreshTask implements Runnable {
    final ConsumeFragment fragment;

    ConsumeRecordRefreshTask(ConsumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Clearing the list and zeroing the cursor must happen before loadRecords, which sends the
        // current cursor and appends into the same list.
        fragment.records.clear();
        // The shown list is told at once, before the reply comes, so it never lays out stale rows.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.lastOrderId = 0;

        fragment.loadRecords(true);

        // finishLoading runs as soon as the request is sent, not when the response arrives.
        fragment.finishLoading();
        //最后重置listview
        fragment.listView.setPullLoadEnable(true);
        // Re-arms the refresh guard only after this task has run.
        fragment.canRefresh = true;
    }

}

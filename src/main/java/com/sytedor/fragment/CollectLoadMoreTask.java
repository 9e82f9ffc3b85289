/*
 * Delayed load-more step: requests the next page with the fragment's last id as cursor, stops the
 * list indicators right after queuing it, and reopens onLoadMore.
 */
package com.sytedor.fragment;

class CollectLoadMoreTask implements Runnable {

	final ProjectCollectFragment fragment;
	
	CollectLoadMoreTask(ProjectCollectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadCollects(String.valueOf(fragment.lastId), false);
		fragment.finishRefreshing();
		fragment.loadMoreEnabled = true;
	}
}

/*
 * Delayed load-more step: requests the page after fragment.lastId as a load-more, stops the pull
 * indicators and reopens load-more.
 */
package com.sytedor.fragment;

class ShopCollectLoadMoreTask implements Runnable {

	final ShopCollectFragment fragment;

	ShopCollectLoadMoreTask(ShopCollectFragment shopCollectFragment) {
		this.fragment = shopCollectFragment;
	}

	@Override
	public void run() {
		fragment.loadFavorites(String.valueOf(fragment.lastId),false);
		fragment.finishLoading();
		fragment.canLoadMore = true;
	}

}

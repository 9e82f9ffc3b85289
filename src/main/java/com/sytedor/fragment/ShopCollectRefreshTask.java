/*
 * Delayed refresh step: empties the current page list if one exists, requests the first page with
 * cursor "0", then re-enables load-more and refresh.
 */
package com.sytedor.fragment;

class ShopCollectRefreshTask implements Runnable {

	final ShopCollectFragment fragment;

	ShopCollectRefreshTask(ShopCollectFragment shopCollectFragment) {
		this.fragment = shopCollectFragment;
	}

	@Override
	public void run() {
		if (fragment.items != null) {
			fragment.items.clear();
		}
		fragment.loadFavorites("0",true);
		fragment.finishLoading();
		fragment.listView.setPullLoadEnable(true);
		fragment.canRefresh = true;
		
	}

}

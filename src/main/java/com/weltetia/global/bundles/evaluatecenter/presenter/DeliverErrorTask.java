/*
 * Reports a failed first-page request to the owning presenter's onLoadDone, with the callback's
 * loadMore flag and the loader's tab index.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

class DeliverErrorTask implements Runnable {
	final FirstPageCallback callback;
	
	DeliverErrorTask(FirstPageCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.loader.owner.onLoadDone(callback.loadMore, callback.loader.tabIndex);
	}
}

/*
 * Reports a failed RetryPageCallback request to onLoadDone with its loadMore flag and the loader's
 * tab index; the retry flag is not passed on.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

class DeliverRetryErrorTask implements Runnable {
	final RetryPageCallback callback;

	DeliverRetryErrorTask(RetryPageCallback callback) {
		this.callback = callback;

	}

	public void run() {
		this.callback.loader.owner.onLoadDone(this.callback.loadMore, this.callback.loader.tabIndex);
	}
}

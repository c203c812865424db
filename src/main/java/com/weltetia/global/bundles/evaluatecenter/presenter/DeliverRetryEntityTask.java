/*
 * Delivers a parsed response from RetryPageCallback to onEntityLoaded on the UI thread. It passes
 * the callback's loadMore and retry flags so handleResult can continue or end a top-up chain.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;

class DeliverRetryEntityTask implements Runnable {
	final RetryPageCallback callback;
	final EvaluateCenterEntity entity;

	DeliverRetryEntityTask(RetryPageCallback callback, EvaluateCenterEntity entity) {
		this.callback = callback;
		this.entity = entity;

	}

	public void run() {
		this.callback.loader.owner.onEntityLoaded(this.entity, this.callback.loadMore, this.callback.loader.tabIndex, this.callback.retry);
	}
}

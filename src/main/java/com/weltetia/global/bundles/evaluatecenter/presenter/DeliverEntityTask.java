/*
 * Carries a parsed first-page response onto the UI thread and passes it to the owning presenter
 * with the loader's tab index and retry false.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;

class DeliverEntityTask implements Runnable {
	final FirstPageCallback callback;
	final EvaluateCenterEntity entity;
	
	DeliverEntityTask(FirstPageCallback callback, EvaluateCenterEntity entity) {
		this.callback = callback;
		this.entity = entity;
	}
	
	@Override
	public void run() {
		callback.loader.owner.onEntityLoaded(entity, callback.loadMore, callback.loader.tabIndex, false);
	}
}

/*
 * Receives the response to a request from fetchPageWithRetry. It posts the response to the UI
 * thread with the loadMore and retry flags it was built with, so handleResult knows whether the
 * page belongs to a top-up chain.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class RetryPageCallback extends SimpleHttpListener {
	final CommentTabLoader loader;
	final boolean loadMore;
	final boolean retry;

	RetryPageCallback(CommentTabLoader loader, boolean loadMore, boolean retry) {
		this.loader = loader;
		this.loadMore = loadMore;
		this.retry = retry;

	}

	public void onEnd(HttpResponse response) {
		this.loader.requesting = false;
		// Unlike in FirstPageCallback, the response is parsed before the activity check, so
		// parsing happens even when nothing is delivered.
		EvaluateCenterEntity entity = DataParser.parseEvaluateCenter(response.getFastJsonObject());
		if (this.loader.activity == null) {
			return;
		}

		this.loader.activity.runOnUiThread(new DeliverRetryEntityTask(this, entity));
	}

	public void onError(HttpError error) {
		this.loader.requesting = false;
		if (this.loader.activity == null) {
			return;
		}

		this.loader.activity.runOnUiThread(new DeliverRetryErrorTask(this));
	}

}

/*
 * Receives the response to a plain page request from CommentTabLoader.fetchPage. It parses the
 * response and posts the result or the error to the UI thread through the loader's activity, where
 * the owning presenter handles it.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class FirstPageCallback extends SimpleHttpListener {
	
	final CommentTabLoader loader;
	final boolean loadMore;
	
	FirstPageCallback(CommentTabLoader loader, boolean loadMore) {
		this.loader = loader;
		this.loadMore = loadMore;
	}
	
	@Override
	public void onEnd(HttpResponse httpResponse) {
		// Cleared before the activity check, so the loader accepts new requests even when nothing
		// is delivered.
		loader.requesting = false;
		if (loader.activity == null) {
			return;
		}

		// Parsing happens here, before posting; only delivery goes through runOnUiThread.
		final EvaluateCenterEntity entity = DataParser.parseEvaluateCenter(httpResponse.getFastJsonObject());
		loader.activity.runOnUiThread(new DeliverEntityTask(this, entity));
	}

	@Override
	public void onError(HttpError error) {
		loader.requesting = false;
		if (loader.activity == null) {
			return;
		}
		loader.activity.runOnUiThread(new DeliverErrorTask(this));
	}

}

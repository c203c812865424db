/*
 * Delivers the order's comment ware list to CommentTagPresenter.showTags on the UI thread, parsing
 * it first on the network thread. An error passes null, which showTags shows as the empty state,
 * the same as an empty list. Nothing is posted once the presenter's activity is null.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

 class TagListCallback extends SimpleHttpListener {

	final CommentTagPresenter presenter;

	TagListCallback(CommentTagPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onEnd(HttpResponse paramHttpResponse) {
		if (presenter.activity == null) {
			return;
		}
		final ArrayList list = DataParser.parseCommentWares(paramHttpResponse.getFastJsonObject());
		presenter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommentTagPresenter.showTags(presenter, list);
			}
		});
	}

	@Override
	public void onError(HttpError error) {
		if (presenter.activity == null) {
			return;
		}
		presenter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommentTagPresenter.showTags(presenter, null);
			}
		});
	}
}

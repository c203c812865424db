/*
 * Drives an AdjustOrderView with two requests: loadAdjustOrder fetches the adjust order for one
 * order and ware, and loadTags fetches the order's comment wares. Each result is posted to the
 * activity's UI thread. showTags then shows the list or an empty state. After a non-empty list it
 * requests the comment config, and it keeps doing so on each such list until CommentRuleCallback
 * stores a link in ruleUrl.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.view.AdjustOrderView;
import com.weltetia.global.bundles.evaluatecenter.view.AdjustOrderViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

public class CommentTagPresenter extends ECBasePresenter {

	BaseActivity activity;
	/**
	 * Shared with CommentRuleCallback, which writes it from the config response; while it is
	 * empty, each non-empty showTags call sends the config request again.
	 */
	String ruleUrl;

	public CommentTagPresenter(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Carries orderId and wareId so the view gets them back with the parsed result, or with null
	 * on error.
	 */
	class AdjustOrderCallback extends SimpleHttpListener {
		final CommentTagPresenter presenter;
		final String orderId;
		final String wareId;

		AdjustOrderCallback(CommentTagPresenter presenter, String orderId, String wareId) {
			this.presenter = presenter;
			this.orderId = orderId;
			this.wareId = wareId;
		}

		@Override
		public void onEnd(final HttpResponse paramHttpResponse) {
			if (presenter.activity == null) {
				return;
			}
			activity.runOnUiThread(new AdjustOrderSuccessTask(this, paramHttpResponse));
		}

		@Override
		public void onError(HttpError error) {
			if (presenter.activity == null) {
				return;
			}
			activity.runOnUiThread(new AdjustOrderErrorTask(this));
		}

		class AdjustOrderSuccessTask implements Runnable {

			final AdjustOrderCallback callback;
			final HttpResponse response;

			AdjustOrderSuccessTask(AdjustOrderCallback callback, HttpResponse response) {
				this.callback = callback;
				this.response = response;
			}

			@Override
			public void run() {
				((AdjustOrderView) callback.presenter.getView()).showAdjustOrder(DataParser.parseAdjustOrder(response.getFastJsonObject()), callback.orderId, callback.wareId);
			}
		}

		class AdjustOrderErrorTask implements Runnable {
			final AdjustOrderCallback callback;

			AdjustOrderErrorTask(AdjustOrderCallback callback) {
				this.callback = callback;
			}

			@Override
			public void run() {
				((AdjustOrderView) callback.presenter.getView()).showAdjustOrder(null, callback.orderId, callback.wareId);
			}
		}
	}

	@Override
	public ECBaseView createNullView() {
		return new AdjustOrderViewStub();
	}

	/**
	 * commentType is sent as the request's type.
	 */
	public void loadAdjustOrder(final String orderId, final String wareId, String commentType) {
		// Unlike loadTags, this method checks no input, so empty ids are still sent.
		adjustOrder(activity, orderId, wareId, commentType, new AdjustOrderCallback(this, orderId, wareId));
	}

	public void loadTags(final String orderId) {
		// An empty orderId reports onStateChanged(false) and sends no request; a failed or empty
		// response later reports onStateChanged(true).
		if (TextUtils.isEmpty(orderId)) {
			((AdjustOrderView) getView()).onStateChanged(false);
			return;
		}
		getOrderCommentWareList(activity, orderId, new TagListCallback(this));
	}

	static void showTags(CommentTagPresenter presenter, ArrayList tagsList) {
		if (tagsList == null || tagsList.isEmpty()) {
			((AdjustOrderView) presenter.getView()).onStateChanged(true);
		} else {
			((AdjustOrderView) presenter.getView()).onDone();
			((AdjustOrderView) presenter.getView()).showCommentWareItems(tagsList);
			if (TextUtils.isEmpty(presenter.ruleUrl)) {
				// The config request is passed a null activity, unlike the other requests here.
				presenter.getCommentConfig(null, new CommentRuleCallback(presenter));
			}
		}
	}
}

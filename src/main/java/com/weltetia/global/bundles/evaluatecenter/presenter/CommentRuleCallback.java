/*
 * Handles the comment config response. It stores commentRuleUrl on CommentTagPresenter when the
 * code is "0" and shows the rule button on the UI thread if a link was found; errors are ignored.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.evaluatecenter.view.AdjustOrderView;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

 class CommentRuleCallback extends SimpleHttpListener {

	final CommentTagPresenter presenter;

	CommentRuleCallback(CommentTagPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onEnd(HttpResponse paramHttpResponse) {
		if (presenter.activity == null) {
			return;
		}
		JDJSONObject json = paramHttpResponse.getFastJsonObject();
		// Any other code or a missing body sets ruleUrl to null, so showTags requests the config
		// again on its next non-empty list.
		presenter.ruleUrl = json != null && "0".equals(json.optString("code")) ? json.optString("commentRuleUrl") : null;
		presenter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(presenter.ruleUrl)) {
					((AdjustOrderView) presenter.getView()).showRuleButton(presenter.ruleUrl);
				}
			}
		});
	}

	@Override
	public void onError(HttpError error) {
	}
}

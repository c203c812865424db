/*
 * Click handler for the detail page that opens the shopping cart through DeepLinkCommonHelper,
 * using the held EvaluateDetailActivity as the context.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

class CartClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;

    CartClickListener(EvaluateDetailActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onClick(View v) {
        DeepLinkCommonHelper.startShoppingCartActivity(activity, null, true);
    }
}

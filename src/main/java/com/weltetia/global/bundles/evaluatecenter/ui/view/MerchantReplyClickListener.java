/*
 * Click handler that expands or collapses the MerchantReplyView's replyText on each tap, and does
 * nothing while replyText is null.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

class MerchantReplyClickListener implements View.OnClickListener {
    final MerchantReplyView replyView;

    MerchantReplyClickListener(MerchantReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onClick(View view) {
        if (replyView.replyText != null) {
            replyView.replyText.toggleExpand();
        }
    }
}

/*
 * Keeps the reply view's moreButton in step with the expandable text: the button shows while the
 * text is expanded and is GONE, taking no space, when it is collapsed.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

class ReplyExpandListener implements ExpandableTextView.ExpandListener {
    final MerchantReplyView replyView;

    ReplyExpandListener(MerchantReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        if (expanded) {
            replyView.moreButton.setVisibility(View.VISIBLE);
        } else {
            replyView.moreButton.setVisibility(View.GONE);
        }
    }
}

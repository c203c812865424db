/*
 * Title bar listener for the success page: the left button finishes the activity and the right
 * button does nothing.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import com.weltetia.common.widget.TempTitle;

class SuccessTitleListener implements TempTitle.TitleClickListener {
    final EvaluateSuccessActivity activity;

    SuccessTitleListener(EvaluateSuccessActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onLeftClicked() {
        activity.finish();
    }

    @Override
    public void onRightClicked() {

    }
}

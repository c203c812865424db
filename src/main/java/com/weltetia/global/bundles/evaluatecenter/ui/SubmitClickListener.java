/*
 * Submit button handler for EvaluateEditActivity. It ignores the click when EvaluateUtil reports a
 * double click or a submit is already running, and otherwise calls validateAndSubmit.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;

class SubmitClickListener implements View.OnClickListener {
    final EvaluateEditActivity activity;

    SubmitClickListener(EvaluateEditActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onClick(View v) {
        if (EvaluateUtil.isDoubleClick() || activity.submitting) {
            return;
        }
        activity.validateAndSubmit();
    }
}

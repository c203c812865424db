/*
 * Intercept-touch listener for the edit panel of EvaluateEditActivity. While no submit is running,
 * the keyboard is shown and the voucher status code maps to VoucherStatus.EVA, it stops the scroll
 * view from intercepting touches until the finger lifts. It returns true whenever the status is
 * not EVA.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateEditPanel;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;

class EditTouchListener implements EvaluateEditPanel.OnInterceptTouchListener {
    final EvaluateEditActivity activity;

    EditTouchListener(EvaluateEditActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        VoucherStatus status = VoucherStatus.EVA;
        if (!activity.submitting
            && activity.keyboardShown
            && status == VoucherStatus.fromCode(activity.voucherStatus)) {
            // ACTION_UP lets the scroll view intercept again, and every other action keeps
            // blocking it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                activity.scrollView.requestDisallowInterceptTouchEvent(true);
            }

        }

        return status != VoucherStatus.fromCode(activity.voucherStatus);
    }
}

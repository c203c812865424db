package com.weltetia.global.bundles.evaluatecenter.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Jumps without animation so the item at position sits at the very top. layoutManager must be a
 * LinearLayoutManager.
 */
class ScrollToPositionRunnable implements Runnable {
    final EvaluateDetailActivity activity;
    final int position;

    ScrollToPositionRunnable(EvaluateDetailActivity pageActivity, int targetPosition) {
        activity = pageActivity;
        position = targetPosition;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) activity.layoutManager).scrollToPositionWithOffset(position, 0);
    }
}

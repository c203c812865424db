/*
 * Runnable that, when run, scrolls the detail page's list so the item at the stored position sits
 * at the top with zero offset.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;


class ScrollToPositionRunnable implements Runnable {
    final EvaluateDetailActivity activity;
    final int position;

    ScrollToPositionRunnable(EvaluateDetailActivity pageActivity, int targetPosition) {
        activity = pageActivity;
        position = targetPosition;
    }

    @Override
    public void run() {
        activity.layoutManager.scrollToPositionWithOffset(position, 0);
    }
}

/*
 * Scroll listener for EvaluateDetailActivity that controls the scroll-to-top button: it hides the
 * button while the user drags, and once scrolling settles it shows the button only when the scroll
 * offset has reached at least one view height.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DetailScrollListener extends RecyclerView.OnScrollListener {
    final EvaluateDetailActivity activity;

    DetailScrollListener(EvaluateDetailActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Both views are read from the activity, so the listener does nothing until they exist.
        if (activity.recyclerView == null || activity.scrollTopButton == null) {
            return;
        }
        int height = activity.recyclerView.getRefreshableView().getHeight();
        // The offset comes from the activity's layout manager, with null passed as the state.
        int top = activity.layoutManager.computeVerticalScrollOffset(null);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: in a view 1200 px tall, an offset of 800 keeps the button gone, while an
            // offset of 1200 or more shows it, because the test is strictly greater.
            if (height > top) {
                activity.scrollTopButton.setVisibility(View.GONE);
            } else {
                activity.scrollTopButton.setVisibility(View.VISIBLE);
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}

/*
 * Runnable that sets the panel's tag RecyclerView height to the flow layout manager's total
 * height, so every tag shows without the list scrolling inside itself.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.ViewGroup;

class FlowHeightUpdater implements Runnable {
    final EvaluateEditPanel owner;
    final FlowLayoutManager layoutManager;

    FlowHeightUpdater(EvaluateEditPanel owner, FlowLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        // Resize the list to fit all laid-out tags plus its vertical padding
        int totalHeight = layoutManager.getTotalHeight();
        ViewGroup.LayoutParams params = owner.tagRecyclerView.getLayoutParams();
        params.height = totalHeight + owner.tagRecyclerView.getPaddingBottom() + owner.tagRecyclerView.getPaddingTop();
        // Changing params.height in place does not trigger a new layout on its own, so
        // requestLayout applies the new height.
        owner.tagRecyclerView.requestLayout();
    }
}

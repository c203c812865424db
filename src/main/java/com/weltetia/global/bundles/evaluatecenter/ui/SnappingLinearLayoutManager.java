/*
 * LinearLayoutManager that records child heights after each layout to estimate the vertical scroll
 * offset. Its smooth scrolls end with the target item aligned to the start of the list.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class SnappingLinearLayoutManager extends LinearLayoutManager {
    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    // heights of the laid-out children by index, used to estimate the vertical scroll offset
    private Map<Integer, Integer> childHeights = new HashMap<>();


    /**
     * The offset is minus the first visible item's y, plus the stored heights of every index
     * before it, with a missing height counted as 0. Example: first visible item 2 at y -30, with
     * stored heights 400 and 500, gives 30 + 400 + 500 = 930. state is unused, so null is
     * accepted.
     */
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount()==0){
            return 0;
        }
        // Any exception, such as no view found for the first visible position, gives 0.
        try {
            int first = findFirstVisibleItemPosition();
            int top = -(int) (findViewByPosition(first).getY());
            for (int i = 0; i < first; i++) {
                top += childHeights.get(i) == null ?0:childHeights.get(i);
            }
            return top;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int height = 0;
        // Heights are keyed by child index within the current layout, not by adapter position, so
        // index 0 holds the height of whichever view is laid out first.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            height = child.getHeight();
            childHeights.put(i, height);

        }
    }

    /**
     * Smooth scroller whose vertical snap is always SNAP_TO_START, so the target ends at the top
     * edge.
     */
    private class SnapSmoothScroller extends LinearSmoothScroller {

        SnapSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Takes its scroll direction from the outer layout manager.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Builds a new snap scroller on each call, and state is unused.
        RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


}

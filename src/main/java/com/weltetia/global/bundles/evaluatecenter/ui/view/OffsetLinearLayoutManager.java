package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Height of each item by adapter position, as last laid out.
     */
    private final SparseIntArray itemHeights = new SparseIntArray();
    /**
     * The orientation is HORIZONTAL, and the layout is not reversed.
     */
    protected OffsetLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        try {
            int firstChildPosition = findFirstVisibleItemPosition();
            View firstChild = findViewByPosition(firstChildPosition);
            int offset = -(int) firstChild.getY();

            // The items above the first visible one add the heights they were laid out with.
            for (int i = 0; i < firstChildPosition; i++) {
                offset += itemHeights.get(i);
            }
            return offset;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            itemHeights.put(getPosition(getChildAt(i)), getChildAt(i).getHeight());
        }
    }
}

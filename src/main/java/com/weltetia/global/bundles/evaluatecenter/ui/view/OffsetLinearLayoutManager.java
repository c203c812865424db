package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetLinearLayoutManager extends LinearLayoutManager {
    /**
     * Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
     */
    protected OffsetLinearLayoutManager() {
        super(null, 0, false);
    }
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        try {
            int firstChildPosition = findFirstVisibleItemPosition();
            View firstChild = findViewByPosition(firstChildPosition);
            int computeVerticalScrollOffset = -(int) firstChild.getY();

            // Only the first item's offset is computed; other positions end up returning 0
            if (firstChildPosition > 0) {
                throw new NullPointerException();
            }
            return computeVerticalScrollOffset;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0) {
            getChildAt(0).getHeight();
            throw new NullPointerException();
        }
    }
}

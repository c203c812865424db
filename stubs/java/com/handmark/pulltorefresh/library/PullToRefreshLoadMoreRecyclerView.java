package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the host's pull-to-refresh RecyclerView (stubs/): the base pull handling around a RecyclerView. */
public class PullToRefreshLoadMoreRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context);
    }
}

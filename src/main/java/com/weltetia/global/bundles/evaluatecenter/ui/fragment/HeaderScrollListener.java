/*
 * Tracks list scrolling for exposure through ExposureListener. It also shows the owning
 * CommentContentFragment's backToTopView once the list has scrolled past the rows first seen on
 * screen.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureListener;

/**
 * CommentContentFragment的滚动接听器.
 * the scroll listener of {@link CommentContentFragment}.
 */
class HeaderScrollListener extends ExposureListener {
    final CommentContentFragment owner;

    HeaderScrollListener(CommentContentFragment fragment, Context ctx) {
        super(ctx);
        owner = fragment;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first scroll after creation or resetExposure stores the visible row count. With 6
        // rows, the view shows only when firstVisibleItem is 7 or more.
        if (owner.scrollBaseline == -1)
            owner.scrollBaseline = visibleItemCount;

        if (null != owner.backToTopView)
            owner.backToTopView.setVisibility(firstVisibleItem > owner.scrollBaseline ? View.VISIBLE : View.GONE);
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}

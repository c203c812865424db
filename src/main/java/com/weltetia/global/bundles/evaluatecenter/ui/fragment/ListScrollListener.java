/*
 * Does for CommentListFragment2 what HeaderScrollListener does for CommentContentFragment:
 * exposure tracking through ExposureListener, plus showing or hiding the owner's backToTopButton.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureListener;

/**
 * CommentListFragment2的滚动接听器.
 * the scroll listener of {@link CommentListFragment2}.
 */
class ListScrollListener extends ExposureListener {
	final CommentListFragment2 owner;

	ListScrollListener(CommentListFragment2 fragment, Context ctx) {
		super(ctx);
		owner = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A scrollBaseline of -1 is replaced by the visible row count on the next scroll. After
		// that, the button shows only while firstVisibleItem is above that count.
		if (owner.scrollBaseline == -1)
			owner.scrollBaseline = visibleItemCount;
		if (owner.backToTopButton != null) {
				owner.backToTopButton.setVisibility(firstVisibleItem > owner.scrollBaseline ?
						View.VISIBLE : View.GONE);
		}
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}

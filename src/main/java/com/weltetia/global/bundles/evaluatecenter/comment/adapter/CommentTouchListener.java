/*
 * Forwards a finger lift on a comment view to the adapter's detailClickListener, when one is set.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {

	final CommentListAdapter adapter;

	CommentTouchListener(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
				if (adapter.detailClickListener != null) {
					adapter.detailClickListener.onClick(view);
				}
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own click and scroll handling
		// still run.
		return false;
	}

}

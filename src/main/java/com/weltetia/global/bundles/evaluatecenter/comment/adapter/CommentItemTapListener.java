/*
 * Does the same as CommentItemClickListener: a tap calls adapter.openDetail with the captured
 * comment's guid and false.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;

class CommentItemTapListener implements View.OnClickListener {

	final CommentInfoList comment;

	final CommentListAdapter adapter;

	CommentItemTapListener(CommentListAdapter adapter, CommentInfoList comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		adapter.openDetail(comment.guid, false);
	}

}

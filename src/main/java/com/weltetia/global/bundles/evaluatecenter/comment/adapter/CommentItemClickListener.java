/*
 * When a comment item is clicked, opens that comment's detail through the adapter, passing the
 * captured comment's guid and false.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;

class CommentItemClickListener implements View.OnClickListener {

	final CommentInfoList comment;

	final CommentListAdapter adapter;

	CommentItemClickListener(CommentListAdapter adapter, CommentInfoList comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		adapter.openDetail(comment.guid, false);
	}

}

package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;

class CommentItemClickListener implements View.OnClickListener {

	final CommentInfoList comment;

	final CommentListAdapter holder;

	CommentItemClickListener(CommentListAdapter holder, CommentInfoList comment) {
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		// Opens this comment's detail by guid with false, the same action CommentItemTapListener
		// takes.
		holder.openDetail(comment.guid, false);
	}

}

/*
 * Click listener that does nothing; the adapter argument is accepted but not kept.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener(CommentListAdapter adapter) {
		
	}

	@Override
	public void onClick(View view) {
	}

}

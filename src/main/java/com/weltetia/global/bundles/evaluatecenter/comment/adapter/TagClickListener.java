/*
 * Toggles one tag when its check box is tapped. It flips the shared flag, repaints the check box
 * and label the same way TagAdapter.onBindViewHolder does, then reports the whole list, the
 * bind-time position and the new state to the adapter's listener.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.view.SelectableTag;

class TagClickListener implements View.OnClickListener {
	final TagAdapter adapter;
	final SelectableTag tag;
	final TagAdapter.TagViewHolder holder;
	final int position;

	TagClickListener(TagAdapter adapter, SelectableTag tag, TagAdapter.TagViewHolder holder, int position) {
		this.adapter = adapter;
		this.tag = tag;
		this.holder = holder;
		this.position = position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		// Mutating the shared SelectableTag means the list handed to the listener, and any later
		// bind, already reflect the new state.
		this.tag.selected = !this.tag.selected;
		holder.checkBox.setSelected(this.tag.selected);
		if (this.tag.selected) {
			this.holder.label.setTextColor(adapter.context.getResources().getColor(R.color.v));
		} else {
			this.holder.label.setTextColor(adapter.context.getResources().getColor(R.color.u));
		}
		// The listener is read from the adapter at tap time, so setListener calls made after
		// binding still take effect.
		this.adapter.listener.onTagSelected(this.adapter.tags, this.position, this.tag.selected);
	}
}

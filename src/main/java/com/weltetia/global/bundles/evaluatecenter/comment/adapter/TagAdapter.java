/*
 * RecyclerView adapter for a list of selectable tags, each row being a label plus a check box.
 * Selection lives in each SelectableTag's selected flag. onBindViewHolder paints from that flag,
 * and TagClickListener flips it and reports to the listener. The list is shared with the caller,
 * not copied.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.view.SelectableTag;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
	Context context;
	/**
	 * Held by reference, so changes the caller or TagClickListener makes are seen on the next
	 * bind. setTags does not notify the adapter.
	 */
	List<SelectableTag> tags;
	OnTagSelectedListener listener;

	public interface OnTagSelectedListener {
		void onTagSelected(List<SelectableTag> tags, int position, boolean selected);
	}

	static class TagViewHolder extends RecyclerView.ViewHolder {
		TextView label;
		LinearLayout checkBox;

		public TagViewHolder(View itemView) {
			super(itemView);
			this.label = (TextView) itemView.findViewById(R.id.l);
			this.checkBox = (LinearLayout) itemView.findViewById(R.id.k);
		}
	}

	public void setTags(List<SelectableTag> tags) {
		this.tags = tags;
	}

	public void setListener(OnTagSelectedListener listener) {
		this.listener = listener;
	}

	public TagAdapter(Context context, List<SelectableTag> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return tags == null ? 0 : tags.size();
	}

	@Override
	public void onBindViewHolder(TagViewHolder holder, int position) {
		// Binding is skipped when the context or list is missing, the position is out of range, or
		// the element is null; the recycled row then keeps its old content.
		if (context == null || tags == null  || position >= tags.size() || tags.get(position) == null) {
			return;
		}
		SelectableTag selectableTag = tags.get(position);

		// The label is only set when a name exists; otherwise a recycled row keeps its previous
		// text.
		if (selectableTag != null && selectableTag.tag != null && selectableTag.tag.tagName != null) {
			holder.label.setText(selectableTag.tag.tagName);
		}
		// R.color.v marks a selected tag and R.color.u an unselected one. TagClickListener uses
		// the same pair.
		if (selectableTag.selected) {
			holder.label.setTextColor(context.getResources().getColor(R.color.v));
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.u));
		}
		holder.checkBox.setSelected(selectableTag.selected);
		// The position is captured at bind time for the listener to report.
		holder.checkBox.setOnClickListener(new TagClickListener(this, selectableTag, holder, position));
	}

	@Override
	public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewRoot = LayoutInflater.from(context).inflate(R.layout.a, parent, false);
		return new TagViewHolder(viewRoot);
	}
}

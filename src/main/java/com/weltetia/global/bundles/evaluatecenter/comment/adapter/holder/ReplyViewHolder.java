package com.weltetia.global.bundles.evaluatecenter.comment.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an item view as-is and keeps no child view references.
 */
public class ReplyViewHolder extends RecyclerView.ViewHolder {

    public ReplyViewHolder(View itemView) {
        super(itemView);
    }

}

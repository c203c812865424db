/*
 * Wraps one inflated row and stores itself as a tag on the row view, so a recycled row hands back
 * the same holder. It caches child views by id, so each findViewById runs once per holder. The
 * setters look up a child through that cache and return the holder for chaining.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class ItemViewHolder {
    private View itemView;

    private SparseArray<View> views;

    ItemViewHolder(Context context, View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<>();
        this.itemView.setTag(R.id.be, this);
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    public ItemViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        // Empty or null text hides the view as INVISIBLE, keeping its space, whereas
        // setVisible(false) uses GONE.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

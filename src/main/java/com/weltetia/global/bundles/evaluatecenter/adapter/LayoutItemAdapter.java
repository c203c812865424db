/*
 * Turns MultiItemAdapter into a single-layout adapter. The constructor registers one delegate that
 * inflates layoutId without attaching it to the parent, matches every item, and routes binding
 * back to this adapter's convert, which a subclass overrides to fill the row.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LayoutItemAdapter<T> extends MultiItemAdapter<T> {

    public LayoutItemAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public View createView(Context context, ViewGroup parent) {
                return LayoutInflater.from(context.getApplicationContext()).inflate(layoutId, parent, false);
            }

            @Override
            public void convert(ItemViewHolder holder, T t, int position) {
                LayoutItemAdapter.this.convert(holder, t, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // As key 0 and a catch-all, this delegate only handles rows that no later-added
                // delegate claims.
                return true;
            }
        });
    }
}

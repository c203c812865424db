/*
 * One row kind: isForViewType claims an item, createView builds its row and convert fills it.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<T> {

     View createView(Context context, ViewGroup parent);

     void convert(ItemViewHolder holder, T t, int position);

     boolean isForViewType(T item, int position);
}

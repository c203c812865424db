/*
 * Keeps the row delegates keyed by registration order and answers, for each item, which delegate
 * handles it, its view type key, and the binding call. Every lookup scans from the newest delegate
 * down, so a later delegate overrides an earlier one that also matches. An item that no delegate
 * claims throws IllegalArgumentException.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import androidx.collection.SparseArrayCompat;

class ItemViewDelegateManager<T> {

    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current size, so keys run 0, 1, 2 with no gaps, and a null delegate uses
        // no key. Example: adding A, null, B gives A key 0 and B key 1.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    void convert(ItemViewHolder holder, T item, int position) {
        int size = delegates.size();
        // Binding scans from the last added, as the lookups below do, so the delegate that
        // created the view also binds it.
        for (int i = size - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }

        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    ItemViewDelegate<T> getItemViewDelegate(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegate;
            }
        }

        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    int getItemViewDelegateCount() {
        return delegates.size();
    }

    int getItemViewType(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                // The key always lies in 0 to count minus one, the range BaseAdapter requires for
                // view types.
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }
}

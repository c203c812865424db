/*
 * Supplies the one row MultiItemAdapter shows while its data is flagged empty.
 */
package com.weltetia.global.bundles.evaluatecenter.adapter;

import android.view.View;

public interface EmptyViewProvider {
     View getEmptyView();
}

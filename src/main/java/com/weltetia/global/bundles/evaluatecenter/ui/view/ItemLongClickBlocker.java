/*
 * Long-press handler for the panel's grid that consumes the event by returning true only when the
 * panel is editable, not read-only.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickBlocker implements AdapterView.OnItemLongClickListener {
    final EvaluateEditPanel owner;

    ItemLongClickBlocker(EvaluateEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return !owner.readOnly;
    }
}

/*
 * Focus listener that, on any focus change, gained or lost, points the panel's focusedCounterView
 * at its wordCountView.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.view.View;

class FocusChangeHandler implements View.OnFocusChangeListener {
    final EvaluateEditPanel owner;

    FocusChangeHandler(EvaluateEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.focusedCounterView = owner.wordCountView;
    }
}

/*
 * Holds an EvaluateEditPanel as a StickyHeadEditText change listener, overriding no methods.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

class StickyEditTextListener implements StickyHeadEditText.StickyHeadChangeListener {
    final EvaluateEditPanel owner;

    StickyEditTextListener(EvaluateEditPanel owner) {
        this.owner = owner;
    }
}

/*
 * Touch listener for EvaluateEditActivity that, when any view other than b4 is touched, moves
 * focus to the title bar and hides the soft keyboard for that view's window.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weltetia.global.bundles.evaluatecenter.feature.R;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final EvaluateEditActivity activity;

    HideKeyboardTouchListener(EvaluateEditActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Nothing happens for b4 or while titleBar is null.
        if (v.getId() != R.id.b4 && activity.titleBar != null) {
            activity.titleBar.requestFocus();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Returns false so the touched view still handles the event as usual.
        return false;
    }
}

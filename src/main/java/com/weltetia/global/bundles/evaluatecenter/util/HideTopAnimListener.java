/*
 * Listener for SlidingPanel's slide-out of topView: enableHideTopAnim is false while the animation
 * runs, and at the end topView is hidden and the flag is restored.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.view.View;
import android.view.animation.Animation;

class HideTopAnimListener implements Animation.AnimationListener {

    final SlidingPanel panel;

    public HideTopAnimListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        panel.enableHideTopAnim = false;

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // clearAnimation removes the fill-after end state before the view is set GONE.
        if(panel.topView != null) {
            panel.topView.clearAnimation();
            panel.topView.setVisibility(View.GONE);
        }
        panel.enableHideTopAnim = true;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

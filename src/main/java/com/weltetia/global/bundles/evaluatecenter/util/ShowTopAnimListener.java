/*
 * Listener for SlidingPanel's slide-in of topView: enableShowTopAnim is cleared at the start so
 * toggle skips a second show, and at the end topView is made visible and the flag is set again.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.view.View;
import android.view.animation.Animation;

class ShowTopAnimListener implements Animation.AnimationListener{
    final SlidingPanel panel;

    public ShowTopAnimListener(SlidingPanel panel){

        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        panel.enableShowTopAnim = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if(panel.topView != null) {
            panel.topView.clearAnimation();
            panel.topView.setVisibility(View.VISIBLE);
        }
        // The flag is restored even when topView is null, so later toggles are not blocked.
        panel.enableShowTopAnim = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

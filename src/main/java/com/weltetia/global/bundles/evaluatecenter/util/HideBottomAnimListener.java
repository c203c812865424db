/*
 * Animation listener for SlidingPanel's slide-out of the bottom bar. enableHideBottomAnim stays
 * false while the animation runs, so toggle does not start a second hide. The seek bar, title and
 * extra views are hidden at the start, and at the end bottomView is set GONE and the flag is
 * restored.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.view.View;
import android.view.animation.Animation;

class HideBottomAnimListener implements Animation.AnimationListener {

    final SlidingPanel panel;

    public HideBottomAnimListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        panel.enableHideBottomAnim = false;
        panel.seekBar.setVisibility(View.GONE);

        //隐藏操作区域
        panel.titleView.setVisibility(View.GONE);

        if(panel.extraViews!=null){
            for(View view : panel.extraViews){
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // clearAnimation drops the fill-after end state before the view is set GONE.
        if(panel.bottomView != null) {
            panel.bottomView.clearAnimation();
            panel.bottomView.setVisibility(View.GONE);
        }

        panel.enableHideBottomAnim = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

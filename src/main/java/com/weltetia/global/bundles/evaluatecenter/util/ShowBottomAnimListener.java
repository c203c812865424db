/*
 * Listener for SlidingPanel's slide-in of bottomView. enableShowBottomAnim stays false during the
 * animation. At its end the bottom bar, title and extra views become visible, the seek bar follows
 * hideSeekBar, and the flag is restored.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.view.View;
import android.view.animation.Animation;

class ShowBottomAnimListener implements Animation.AnimationListener{
    final SlidingPanel panel;

    public ShowBottomAnimListener(SlidingPanel panel){

        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        panel.enableShowBottomAnim = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Every visibility change sits under this check, so when there is no bottom view the
        // title, extras and seek bar are left as they are.
        if(panel.bottomView != null) {
            panel.bottomView.clearAnimation();
            panel.bottomView.setVisibility(View.VISIBLE);

            panel.titleView.setVisibility(View.VISIBLE);

            if(panel.extraViews!=null){
                for(View view : panel.extraViews){
                    view.setVisibility(View.VISIBLE);
                }
            }

            // hideSeekBar is fixed at creation and keeps the seek bar hidden each time the panel
            // reappears.
            if(panel.hideSeekBar){
                panel.seekBar.setVisibility(View.GONE);
            }else {
                panel.seekBar.setVisibility(View.VISIBLE);
            }
        }
        panel.enableShowBottomAnim = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

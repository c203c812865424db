/*
 * Slides a top bar and a bottom bar out of view and back in with 300 ms translate animations, one
 * direction per call to toggle. The four enable flags are package fields that the animation
 * listeners clear at the start and set at the end, so toggle skips an animation of the same kind
 * that is still running. Whether to hide or show is decided from topView's visibility alone. The
 * listeners set the final GONE or VISIBLE states and, for the bottom bar, also handle the title,
 * seek bar and extra views.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * 顶部与底部栏的显隐动画控制
 */
public class SlidingPanel {

    /**
     * Views hidden with the bottom bar when its hide starts and shown when its show ends; may be
     * null.
     */
    List<View> extraViews;

    TextView titleView;

    View topView;
    View bottomView;

    SeekBar seekBar;
    boolean hideSeekBar;

    /**
     * True while no animation of that kind is running; the four listener classes clear and set
     * them.
     */
    boolean enableShowTopAnim = true;
    boolean enableHideTopAnim = true;
    boolean enableShowBottomAnim = true;
    boolean enableHideBottomAnim = true;

    private SlidingPanel(View topView, View bottomView, SeekBar seekbar, TextView titleView, boolean hideSeekBar, List<View> extraViews){

        this.topView = topView;
        this.bottomView = bottomView;

        this.seekBar = seekbar;
        this.hideSeekBar = hideSeekBar;
        this.titleView = titleView;

        this.extraViews = extraViews;
    }

    /**
     * The views are stored as given. toggle does nothing unless topView and bottomView are both
     * set, and titleView and seekBar must be non-null because the bottom listeners use them
     * without checks.
     */
    public static SlidingPanel create(View topView, View bottomView, SeekBar seekBar, TextView titleView, boolean hideSeekBar, List<View> extraViews){

        return new SlidingPanel(topView, bottomView, seekBar, titleView, hideSeekBar, extraViews);
    }

    public void toggle(){

        if(topView == null || bottomView == null){
            return;
        }

        // A visible top bar means the bars are showing, so both slide out; any other state slides
        // them in.
        if(topView.getVisibility() == View.VISIBLE){

            // The bottom bar is forced visible before its slide-out starts.
            if(bottomView.getVisibility() != View.VISIBLE){
                bottomView.setVisibility(View.VISIBLE);
            }

            if(enableHideTopAnim && topView != null) {
                // Moves from its place up by its own height; before layout getHeight is 0, so
                // there is no movement.
                TranslateAnimation outTopAnim = new TranslateAnimation(0, 0, 0, -topView.getHeight());
                outTopAnim.setDuration(300);
                // fillAfter keeps the end offset until the listener clears the animation and sets
                // the view GONE.
                outTopAnim.setFillAfter(true);
                outTopAnim.setAnimationListener(new HideTopAnimListener(this));

                topView.startAnimation(outTopAnim);
            }

            if(enableHideBottomAnim && bottomView!=null) {
                TranslateAnimation outBottomAnim = new TranslateAnimation(0, 0, 0, bottomView.getHeight());
                outBottomAnim.setDuration(300);
                outBottomAnim.setFillAfter(true);
                outBottomAnim.setAnimationListener(new HideBottomAnimListener(this));

                bottomView.startAnimation(outBottomAnim);
            }
        }else {

            // The bottom bar is set GONE before its slide-in starts; ShowBottomAnimListener makes
            // it visible in onAnimationEnd.
            if(bottomView.getVisibility() != View.GONE){
                bottomView.setVisibility(View.GONE);
            }

            if(enableShowTopAnim && topView != null) {
                // Starts one bar height above its place and ends there; the bottom bar below
                // starts one bar height lower.
                TranslateAnimation inTopAnim = new TranslateAnimation(0, 0, -topView.getHeight(), 0);
                inTopAnim.setDuration(300);
                inTopAnim.setFillAfter(true);
                inTopAnim.setAnimationListener(new ShowTopAnimListener(this));

                topView.startAnimation(inTopAnim);
            }

            if(enableShowBottomAnim && bottomView != null) {
                TranslateAnimation inBottomAnim = new TranslateAnimation(0, 0, bottomView.getHeight(), 0);
                inBottomAnim.setDuration(300);
                inBottomAnim.setFillAfter(true);
                inBottomAnim.setAnimationListener(new ShowBottomAnimListener(this));

                bottomView.startAnimation(inBottomAnim);
            }

        }

    }
}

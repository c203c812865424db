/*
 * Click handler for the praise icon on CommentPhotoActivity. It disables the icon, then, when the
 * network is available, sends the toggle through CommentPhotoActivity.togglePraise. It also plays
 * an animated drawable in the icon: c2 when praise is "1", c1 for any other non-empty value. When
 * the animation stops, the listener stops the drawable and calls updatePraise with the activity's
 * praise value at that moment. With no network or an empty praise value, no animation is loaded.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.NetUtils;

class PhotoPraiseClickListener implements View.OnClickListener {
    final CommentPhotoActivity activity;

    PhotoPraiseClickListener(CommentPhotoActivity commentPhotoActivity) {
        activity = commentPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        // The icon is disabled on every click, offline ones included, and this listener never
        // enables it again.
        activity.praiseIcon.setEnabled(false);
        if (NetUtils.isNetworkAvailable()) {
            // togglePraise receives the praise value as it was before this click.
            CommentPhotoActivity.togglePraise(activity, activity.praise);
        }
        // The listener is built before the network check but is used only when an animation is
        // loaded below.
        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Only an AnimatedDrawable2 gets the stop listener, so a static image never leads
                // to updatePraise from here.
                if (animatable instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2) animatable).setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 d) {

                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 d) {
                            // Stops the drawable so it does not restart, then redraws the icon
                            // from the praise value current at this point.
                            d.stop();
                            activity.updatePraise(activity.praise);
                        }

                        @Override
                        public void onAnimationReset(AnimatedDrawable2 d) {

                        }

                        @Override
                        public void onAnimationRepeat(AnimatedDrawable2 d) {

                        }

                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 d, int frameNumber) {

                        }
                    });
                }
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }
        };
        // Network availability is checked a second time, so the animation plays only when the same
        // test as the toggle call also passes.
        if (NetUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(activity.praise)) {
                if ("1".equals(activity.praise)) {
                    // Builds a res uri from the drawable id so Fresco loads the animation from app
                    // resources. The unary plus leaves the id unchanged.
                    Uri praiseAnimUri = new Uri.Builder().scheme("res").path(String.valueOf(+R.drawable.c2)).build();
                    AbstractDraweeController praiseAnimController = Fresco.newDraweeControllerBuilder()
                            .setUri(praiseAnimUri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(controllerListener)
                            .build();
                    activity.praiseIcon.setController(praiseAnimController);
                } else {
                    // Any non-empty praise value other than "1" plays c1.
                    Uri praiseAnimUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.c1)).build();
                    AbstractDraweeController praiseAnimController = Fresco.newDraweeControllerBuilder()
                            .setUri(praiseAnimUri)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(controllerListener)
                            .build();
                    activity.praiseIcon.setController(praiseAnimController);
                }
            }
        }
    }
}

/*
 * Click handler for the sound button of CommentPhotoActivity's video.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.view.View;

import com.weltetia.global.bundles.evaluatecenter.feature.R;

/**
 * muted is the sound flag: true unmutes and switches to bs, false mutes and switches to bu.
 */
class MuteToggleListener implements View.OnClickListener {
    final CommentPhotoActivity activity;

    MuteToggleListener(CommentPhotoActivity commentPhotoActivity) {
        activity = commentPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.muted) {
            // The background is swapped before the controller check. muted flips only when a
            // current video controller exists, so with no controller the icon changes and muted
            // keeps its value.
            activity.videoLabel.setBackgroundResource(R.drawable.bs);
            if (activity.mediaAdapter.getCurrentVideoController() != null) {
                activity.mediaAdapter.getCurrentVideoController().mute(false);
                activity.muted = !activity.muted;
            }
        } else {
            // This branch mirrors the one above, with the opposite drawable and mute(true).
            activity.videoLabel.setBackgroundResource(R.drawable.bu);
            if (activity.mediaAdapter.getCurrentVideoController() != null) {
                activity.mediaAdapter.getCurrentVideoController().mute(true);
                activity.muted = !activity.muted;
            }
        }
    }
}

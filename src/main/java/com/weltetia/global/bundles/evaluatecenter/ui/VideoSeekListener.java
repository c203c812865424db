/*
 * Seek bar listener for CommentPhotoActivity's video. During a drag it removes the progress
 * handler's message 200 and keeps videoPosition in step with the thumb. On release it seeks the
 * current controller to that point and sends message 200 again.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.widget.SeekBar;

class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CommentPhotoActivity activity;

    VideoSeekListener(CommentPhotoActivity commentPhotoActivity) {
        activity = commentPhotoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes also rewrite videoPosition.
        if (activity.mediaAdapter.getCurrentVideoController() == null) {
            return;
        }
        long duration = activity.mediaAdapter.getCurrentVideoController().getDuration();
        // Progress is read as parts per 1000 of duration. Example: a duration of 90000 at progress
        // 250 gives 90000 * 250 / 1000 = 22500. The multiplication happens first, in long.
        activity.videoPosition = duration * progress / 1000;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (activity.progressHandler != null) {
            activity.progressHandler.removeMessages(200);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Message 200 is sent again only when a controller exists, so with no controller the
        // updates stopped at touch start stay stopped.
        if (activity.mediaAdapter.getCurrentVideoController() != null) {
            activity.mediaAdapter.getCurrentVideoController().seekTo((int) activity.videoPosition);
            if (activity.progressHandler != null) {
                activity.progressHandler.sendEmptyMessage(200);
            }
        }
    }
}

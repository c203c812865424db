/*
 * Handles a tap on the playing video: shows the play button, stops the player and passes the tap
 * on.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.view.View;

class VideoStopClickListener implements View.OnClickListener {
    final CMVideoView target;

    VideoStopClickListener(CMVideoView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap does nothing and playback is not stopped.
        if (null != target.clickListener) {
            target.playButton.setVisibility(View.VISIBLE);
            target.videoPlayer.stop();
            target.clickListener.onMediaClicked(target);
        }
    }
}

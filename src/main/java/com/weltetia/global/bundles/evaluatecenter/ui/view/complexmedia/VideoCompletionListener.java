/*
 * When playback completes, shows the target cell's cover image and play button again; the cover
 * keeps its tap handler.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.view.View;

import com.weltetia.global.sdk.ui.view.video.PlayerStateListener;

class VideoCompletionListener implements PlayerStateListener {

    final CMVideoView target;

    VideoCompletionListener(CMVideoView target) {
        this.target = target;
    }

    @Override
    public void onCompletion() {
        target.coverImage.setVisibility(View.VISIBLE);
        target.playButton.setVisibility(View.VISIBLE);
    }
}

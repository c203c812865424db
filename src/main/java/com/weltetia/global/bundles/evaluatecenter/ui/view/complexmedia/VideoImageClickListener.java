/*
 * Passes a tap on the video thumbnail's cover or play button to that cell's MediaClickListener,
 * which is read at click time and skipped when null.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.view.View;

class VideoImageClickListener implements View.OnClickListener {
    final CMVideoImageView target;

    VideoImageClickListener(CMVideoImageView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (null != target.clickListener) {
            target.clickListener.onMediaClicked(target);
        }
    }
}

/*
 * Set on the Wi-Fi dialog's checkbox but does nothing; the checkbox state is read when the
 * negative button is tapped.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.widget.CompoundButton;

class VideoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    VideoCheckChangeListener(CMVideoView view) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}

/*
 * Handles a cover tap. With no network it does nothing. On a non-Wi-Fi network it shows the
 * warning dialog first, unless reminders were turned off. Otherwise it passes the tap to the
 * cell's listener.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.utils.NetUtils;

class VideoPlayClickListener implements View.OnClickListener {
    final CMVideoView target;

    VideoPlayClickListener(CMVideoView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (!NetUtils.isNetworkAvailable()) {
            return;
        }
        /* 非WiFi提醒 */
        if (CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true) && !NetUtils.isWifi()) {
            final JDDialog dialog = CMVideoView.createWifiDialog(target);
            // The negative button continues: if the checkbox is ticked it saves the opt-out, then
            // it shows the play button and passes the tap on.
            dialog.negButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != target.remindCheckBox && target.remindCheckBox.isChecked()) {
                        CommonUtil.getJdSharedPreferences().edit().putBoolean("is_remind_none_wifi", false).commit();
                    }
                    dialog.cancel();
                    if (null != target.clickListener) {
                        target.playButton.setVisibility(View.VISIBLE);
                        target.clickListener.onMediaClicked(target);
                    }
                }
            });
            // The positive button only closes the dialog, so nothing plays.
            dialog.posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            if (null != target.clickListener) {
                target.clickListener.onMediaClicked(target);
            }
        }
    }
}

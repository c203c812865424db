/*
 * Passes a plain view click on the picture to the cell's MediaClickListener, which is read at
 * click time and skipped when null.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final CMImageView target;

    ImageClickListener(CMImageView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (null != target.clickListener) {
            target.clickListener.onMediaClicked(target);
        }
    }
}

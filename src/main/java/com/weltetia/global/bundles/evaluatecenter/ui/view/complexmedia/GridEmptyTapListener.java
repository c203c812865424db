/*
 * Tap handler for the video cell when there are no pictures; taps are consumed without reaching
 * the grid callback.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

class GridEmptyTapListener implements MediaClickListener {
    GridEmptyTapListener(CustomVideoGridView gridView) {
    }

    @Override
    public void onMediaClicked(CMAbstractMediaView view) {
    }
}

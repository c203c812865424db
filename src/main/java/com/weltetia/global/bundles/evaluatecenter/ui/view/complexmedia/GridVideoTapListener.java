/*
 * Reports a tap on the video in the two-or-more-picture arrangement as onItemClicked with index 0;
 * nothing happens while no callback is set.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

class GridVideoTapListener implements MediaClickListener {
    final CustomVideoGridView gridView;

    GridVideoTapListener(CustomVideoGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onMediaClicked(CMAbstractMediaView view) {
        if (null != gridView.callback) {
            gridView.callback.onItemClicked(gridView, 0);
        }
    }
}

/*
 * Reports a tap on the picture in the one-picture arrangement as onItemClicked with index 1;
 * nothing happens while no callback is set.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

class GridImageTapListener implements MediaClickListener {
    final CustomVideoGridView gridView;

    GridImageTapListener(CustomVideoGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onMediaClicked(CMAbstractMediaView view) {
        if (null != gridView.callback) {
            gridView.callback.onItemClicked(gridView, 1);
        }
    }
}

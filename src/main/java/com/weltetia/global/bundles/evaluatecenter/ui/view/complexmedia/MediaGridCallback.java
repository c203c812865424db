/*
 * Receives grid taps: picture taps with an index and an overflow flag, other taps with an index.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

public interface MediaGridCallback {
    void onPictureClicked(MediaGridContainer view, int posi, boolean hasMore);

    void onItemClicked(MediaGridContainer view, int posi);
}

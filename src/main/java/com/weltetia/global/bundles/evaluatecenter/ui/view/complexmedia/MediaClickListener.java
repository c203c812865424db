/*
 * Receives the media cell that was tapped, from the cells' forwarding handlers.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

public interface MediaClickListener {
    void onMediaClicked(CMAbstractMediaView view);
}

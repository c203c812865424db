/*
 * Callback that receives an event id and its parameter string.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.listener;

public interface ExposureCallback {
    void onEvent(String eventId, String param);
}

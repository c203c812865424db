/*
 * Callback that reports a boolean state change and, separately, that the operation is done.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

public interface ToggleListener {
    void onStateChanged(boolean state);
    void onDone();
}

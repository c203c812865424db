/*
 * Single-method callback that runs after a one-button or error dialog has been closed.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

public interface DismissCallback {
    void onDismiss();
}

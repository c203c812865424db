/*
 * Callback with a single reset notification that takes no arguments.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.listener;

public interface ListCallback {
  void onReset();
}

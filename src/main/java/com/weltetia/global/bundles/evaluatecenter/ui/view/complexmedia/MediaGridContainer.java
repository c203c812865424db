/*
 * Marker type with no members, implemented by CustomVideoGridView for callbacks.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view.complexmedia;

public interface MediaGridContainer {
}

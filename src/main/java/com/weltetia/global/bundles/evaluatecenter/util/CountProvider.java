/*
 * Contract for any object that reports a single integer count on request.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

public interface CountProvider {
    int getCount();
}

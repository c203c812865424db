/*
 * Base for HttpGroup listeners that supplies empty onStart and onProgress, so subclasses need not
 * write those two.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * @brief 网络请求回调
 */
public abstract class SimpleHttpListener implements HttpGroup.OnAllListener{
    public void onStart() {

    }

    public void onProgress(int progress, int max){

    }
}

/*
 * Permission result handler for EvaluateEditPanel: only a grant has an effect, which is to open
 * the album; denial, cancellation, ignoring and opening settings all do nothing.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import com.weltetia.common.permission.PermissionHelper;

class PermissionCallback extends PermissionHelper.PermissionResultCallBack {
    final EvaluateEditPanel host;

    PermissionCallback(EvaluateEditPanel host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        host.openAlbum();
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onIgnored() {
    }

    @Override
    public void onOpenSetting() {
    }
}

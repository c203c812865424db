/*
 * Callback pair for two-button dialogs, with one method for each button.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

/**
 * @brief 对话框按钮回调
 */
public interface ConfirmCallback {
    void onConfirm();
    void onCancel();
}

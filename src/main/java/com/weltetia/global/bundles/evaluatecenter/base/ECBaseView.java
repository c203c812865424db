package com.weltetia.global.bundles.evaluatecenter.base;

/**
 * 各个页面继承该接口
 */

public interface ECBaseView {
}

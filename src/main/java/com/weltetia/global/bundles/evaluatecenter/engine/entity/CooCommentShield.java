/*
 * Marks one blocked word in comment text, with its begin and end positions held as strings and
 * parsed to ints on demand.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

public class CooCommentShield {
    public String shield = ""; // 违禁词信息
    public String end = "";// 结尾处 index
    public String begin = "";// 起始处 index

    // 获取 begin 的 int 值，失败时返回 -1
    public int getIntBegin() {
        if (!TextUtils.isEmpty(begin)) {
            try {
                return Integer.parseInt(begin);
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Works like getIntBegin: "12" gives 12, while the default "", null or text like "1x" give -1.
     * The stack trace is printed only when Log.E is set.
     */
    public int getIntEnd() {
        if (!TextUtils.isEmpty(end)) {
            try {
                return Integer.parseInt(end);
            } catch (Exception e) {
                if (Log.E) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

}

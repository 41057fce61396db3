/*
 * Forwards payment debug messages to LogUtil, and drops them while the shared static isDebug flag
 * is false.
 */
package com.renlara.pay;

import com.renlara.logcat.LogUtil;

/**
 * 支付日志，PayAgent.setDebug(true) 后才输出
 */
public final class PayLog {

    public static boolean isDebug;

    private PayLog() {
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            LogUtil.d(tag, msg);
        }
    }
}

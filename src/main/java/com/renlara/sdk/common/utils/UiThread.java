/*
 * Hands a Runnable to ThreadManager's UI-thread runner.
 */
package com.renlara.sdk.common.utils;

import com.renlara.network.ThreadManager;

public class UiThread {

    /**
     * 在主线程执行：已在主线程时直接执行
     */
    public static void run(Runnable runnable) {
        ThreadManager.getInstance().runOnUIThread(runnable);
    }
}

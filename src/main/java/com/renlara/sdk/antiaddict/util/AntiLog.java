/*
 * Wraps android.util.Log under the single tag AntiLog and drops every message unless debug logging
 * has been switched on with setDebugLogModel.
 */
package com.renlara.sdk.antiaddict.util;

import android.util.Log;

public final class AntiLog {


    private static final String TAG = "AntiLog";

    /**
     * Off until setDebugLogModel(true) is called; it is a plain static flag shared by all callers
     * in the process.
     */
    private static boolean showLog = false;

    private AntiLog() {
        // Throwing here blocks even reflective creation of this static-only class.
        throw new IllegalStateException("Utility class");
    }

    public static void setDebugLogModel(boolean isDebug) {
        showLog = isDebug;
    }

    public static void d(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (showLog) {
            Log.i(TAG, message);
        }
    }

    public static void e(String message){
        if (showLog){
            Log.e(TAG, message);
        }
    }
}

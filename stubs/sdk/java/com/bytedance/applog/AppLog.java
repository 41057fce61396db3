package com.bytedance.applog;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Stand-in for ByteDance AppLog (ad attribution). Not ByteDance's SDK: no event leaves the device.
 * Each event is told to the logger of the InitConfig, with the app and channel it is for; with
 * setEnablePlay, a pause also tells how long the app was played since its resume. Events before
 * init are dropped, as there is no app to report them for.
 */
public class AppLog {

    private static InitConfig config;
    private static long resumedAt;

    /**
     * The context is not used here; a second init replaces the config.
     */
    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config != null && config.logger != null) {
            config.logger.log(config.appId + "/" + config.channel + " (uri " + config.uriConfig + ") "
                    + event + (params == null ? "" : " " + params), null);
        }
    }

    public static void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        if (config != null && config.enablePlay) {
            onEventV3("play_session " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
        }
    }
}

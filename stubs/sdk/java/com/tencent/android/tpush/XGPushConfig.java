package com.tencent.android.tpush;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Tencent push (TPNS): the settings the app gives before registering, kept for
 * XGPushManager. Not Tencent's SDK; no push service is reached.
 */
public class XGPushConfig {

    static boolean debug;
    static boolean otherPush;
    /** the phone makers' own push channels: "mi.appId", "mz.appKey", ... */
    static final Map<String, String> vendorKeys = new TreeMap<>();

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        vendorKeys.put("mi.appId", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        vendorKeys.put("mi.appKey", appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        vendorKeys.put("mz.appId", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        vendorKeys.put("mz.appKey", appKey);
    }

    public static void setOppoPushAppId(Context context, String appId) {
        vendorKeys.put("oppo.appId", appId);
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        vendorKeys.put("oppo.appKey", appKey);
    }
}

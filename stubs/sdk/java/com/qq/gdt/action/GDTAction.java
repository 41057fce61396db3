package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Tencent GDT's user-action reporting (ad attribution). Not Tencent's SDK: no action
 * leaves the device. Actions are written to the log under the action set they belong to; those
 * before init are dropped, as there is no set to report them to.
 */
public class GDTAction {

    private static final String TAG = "GDTActionStandIn";
    private static String actionSetId;

    public static void init(Context context, String actionSetId, String secretKey) {
        GDTAction.actionSetId = actionSetId;
    }

    public static void logAction(String action) {
        logAction(action, null);
    }

    public static void logAction(String action, JSONObject params) {
        if (actionSetId == null) {
            Log.w(TAG, "not initialised, dropped " + action);
            return;
        }
        Log.d(TAG, actionSetId + " " + action + (params == null ? "" : " " + params));
    }
}

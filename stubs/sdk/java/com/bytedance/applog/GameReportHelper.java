package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for ByteDance AppLog's standard game events (not ByteDance's SDK): each is an AppLog
 * event with its values as parameters.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        report("register", "method", method, "success", success);
    }

    public static void onEventLogin(String method, boolean success) {
        report("login", "method", method, "success", success);
    }

    public static void onEventCreateGameRole(String roleId) {
        report("create_role", "role", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        report("update_level", "level", level);
    }

    public static void onEventPurchase(String type, String name, String id, int number, String channel,
                                       String currency, boolean success, int amount) {
        report("purchase", "type", type, "name", name, "id", id, "number", number, "channel", channel,
                "currency", currency, "success", success, "amount", amount);
    }

    private static void report(String event, Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // Keys and values alternate, so an odd count throws
                // ArrayIndexOutOfBoundsException; a null value leaves its key out, as
                // JSONObject.put removes it.
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(event, params);
    }
}

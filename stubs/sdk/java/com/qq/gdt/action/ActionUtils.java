package com.qq.gdt.action;

/**
 * Stand-in for Tencent GDT's standard game actions (not Tencent's SDK): each is a GDTAction
 * action named with its values.
 */
public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER method=" + method + " success=" + success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("LOGIN method=" + method + " success=" + success);
    }

    public static void onCreateRole(String role) {
        GDTAction.logAction("CREATE_ROLE role=" + role);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.logAction("UPDATE_LEVEL level=" + level);
    }

    /** value is in cents */
    public static void onPurchase(String type, String name, String id, int number, String channel,
                                  String currency, int value, boolean success) {
        GDTAction.logAction("PURCHASE type=" + type + " name=" + name + " id=" + id + " number=" + number
                + " channel=" + channel + " value=" + value + " " + currency + " success=" + success);
    }
}

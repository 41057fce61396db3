/*
 * Every typed getter passes its fixed type string to getIdentifier with the context's own package
 * name, and getString builds on getStringId.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源 id，找不到时为 0
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // For example, ("btn_ok", "id") resolves to that id in this package, or to 0 if there is
        // no such id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * 找不到时为 ""（Util.getErrorMessage 据此改用服务器的消息）
     */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        // Checking for 0 first keeps context.getString from throwing Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }
}

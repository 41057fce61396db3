/*
 * Forwards each lookup to ResourceUtil with the application context from ApplicationCache, so
 * callers need no Context. Unknown names give 0, just as they do in ResourceUtil.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;

import com.renlara.sdk.common.cache.ApplicationCache;

/**
 * ResourceUtil 的无 Context 版本，使用应用上下文
 */
public class ResourceIdUtils {

    private static Context getContext() {
        return ApplicationCache.getInstance().getApplicationContext();
    }

    public static int getId(String name) {
        return ResourceUtil.getId(getContext(), name);
    }

    public static int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(getContext(), name);
    }

    public static int getStringId(String name) {
        return ResourceUtil.getStringId(getContext(), name);
    }

    public static int getDrawableId(String name) {
        return ResourceUtil.getDrawableId(getContext(), name);
    }

    public static int getColorId(String name) {
        return ResourceUtil.getColorId(getContext(), name);
    }

    /**
     * Only ids, layouts, strings, drawables, colors and styles have wrappers here. Anim lookups
     * need ResourceUtil.getAnimId with a Context.
     */
    public static int getStyleByName(String name) {
        return ResourceUtil.getStyleId(getContext(), name);
    }
}

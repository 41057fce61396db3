/*
 * Loads com.bun.miitmdid.core.JLibrary by reflection and invokes each declared InitEntry
 * statically with the context; IdsManager calls this only for its 1.0.13 sdk_date, and failures
 * are just logged.
 */
package com.renlara.sdk.common.oaid;

import android.content.Context;

import com.renlara.logcat.LogUtil;

import java.lang.reflect.Method;

public class OaidLibrary {

    public static void InitEntry(Context context) {
        try {
            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method[] methods = jLibrary.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("InitEntry")) {
                    method.invoke(null, context);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

}

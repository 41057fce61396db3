/*
 * Reads the app's package name, version name and label from the application context held by
 * ApplicationCache.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.ApplicationCache;

public class AppUtils {

    private static Context getContext() {
        return ApplicationCache.getInstance().getApplicationContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage());
            return "";
        }
    }

    public static String getAppName() {
        Context context = getContext();
        // loadLabel returns a CharSequence, which String.valueOf converts to a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}

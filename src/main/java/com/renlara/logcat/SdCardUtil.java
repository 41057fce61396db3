/*
 * Builds a cache path for filePath, preferring the app's external cache directory and falling back
 * to internal cache storage.
 */
package com.renlara.logcat;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdCardUtil {

    public static String getAppExternalCacheDir(Context context, String filePath) {
        File file = context.getExternalCacheDir();
        // getExternalCacheDir can return null, so both checks guard the external branch.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && file != null) {
            return file.getAbsolutePath() + File.separator + filePath;
        }
        return context.getCacheDir().getAbsolutePath() + File.separator + filePath;
    }

}

/*
 * Chooses the app's storage root and reads whole text files into a StringBuilder.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;

import com.renlara.logcat.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FileUtils {

    /**
     * 存储根目录：外部私有目录，不可用时为内部 files 目录
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // storage is used in that case.
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读取整个文件；失败时返回 null
     */
    public static StringBuilder readFile(String path, String charset) {
        StringBuilder sb = new StringBuilder();
        // The charset must be supported. An unknown name raises UnsupportedEncodingException,
        // which is an IOException, so it also yields null.
        try (Reader reader = new InputStreamReader(new FileInputStream(path), charset)) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return null;
        }
        return sb;
    }
}

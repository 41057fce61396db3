/*
 * Wraps one private SharedPreferences file behind static reads and writes. An instance only
 * carries the Application into init, which stores the preferences in a static field that every
 * static method uses. init must run before any of them, or they throw NullPointerException. Writes
 * go through apply, so they are queued and not committed before the call returns.
 */
package com.renlara.sdk.common.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的持久化配置：在 Application 中 new SharePreferencesCache(application).init() 之后静态读写
 */
public class SharePreferencesCache {

    private static final String PREFERENCES_NAME = "road7_sdk_cache";

    private static SharedPreferences sPreferences;

    private final Application mApplication;

    public SharePreferencesCache(Application application) {
        this.mApplication = application;
    }

    public void init() {
        // Calling init again just fetches the same named file into the static field once more.
        sPreferences = mApplication.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    /**
     * 没有值时返回空字符串
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0L, and getInt likewise reads 0, so an absent key cannot be told
     * apart from a stored zero.
     */
    public static long getLong(String key) {
        return sPreferences.getLong(key, 0L);
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}

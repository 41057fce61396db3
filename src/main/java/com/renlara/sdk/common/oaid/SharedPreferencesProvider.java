package com.renlara.sdk.common.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Wraps the private "game_oaid" preferences file. All writers share one editor and each put is
 * applied immediately, so getters see a write at once while the disk write happens asynchronously.
 */
public class SharedPreferencesProvider {

    private final SharedPreferences sharedPreferences;
    private final SharedPreferences.Editor editor;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public SharedPreferencesProvider(Context context) {
        sharedPreferences = context.getSharedPreferences("game_oaid",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 以键值对的方式进行整型
     *
     * @param key  key
     * @param data data
     */
    public void putInt(String key, int data) {
        editor.putInt(key, data);
        editor.apply();
    }

    /**
     * 以键值对的方式进行String 类型存储
     *
     * @param key  key
     * @param data data
     */
    public void putString(String key, String data) {
        editor.putString(key, data);
        editor.apply();
    }

    /**
     * 以键值对的方式进行存储
     *
     * @param key  key
     * @param data data
     */
    public void putBoolean(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.apply();
    }

    /**
     * 以键值对的方式存储Long 类型数据
     *
     * @param key  key
     * @param data data
     */
    public void putLong(String key, Long data) {
        // data is unboxed, so passing null throws NullPointerException.
        editor.putLong(key, data);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> data) {
        editor.putStringSet(key, data);
        editor.apply();
    }

    public void putFloat(String key, float data) {
        editor.putFloat(key, data);
        editor.apply();
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param key key
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Removes every key in the file, including the stored OAID that IdsManager reads in init.
        editor.clear();
        editor.apply();
    }

    /**
     * 获取保存的数据
     *
     * @param key          key
     * @param defaultValue 默认 Value
     */
    public Integer getInt(String key, int defaultValue) {
        // Getters box the stored primitive and return the default when the key is absent.
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 获取保存数据的方法，根据默认值的到保存的数据
     *
     * @param key         key
     * @param defaultValue 默认 Value
     */

    public Float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 以键值对的方式进行String数据读取
     *
     * @param key          key
     * @param defaultValue 默认 Value
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 获取Long 类型的数据
     */
    public Long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 获取保存的数据：
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

}

/*
 * String key/value store for channel configuration, backed by java.util.Properties. Entries arrive
 * from a Properties copy in the constructor, from put, or from parse of a flat JSON object. A
 * later write to a key replaces the earlier value, and getValue returns null for a key that was
 * never set.
 */
package com.meltevia.integrate.bean;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

public class SDKConfigData {
    private final Properties configs = new Properties();

    public SDKConfigData() {
    }

    public SDKConfigData(Properties pro) {
        this();
        if (pro != null) {
            for (Object key : pro.keySet()) {
                put(key.toString(), pro.getProperty(key.toString()));
            }
        }
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getValue(String key) {
        if (contains(key)) {
            return configs.getProperty(key);
        } else {
            return null;
        }
    }

    public SDKConfigData parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                // Values whose string form is empty are skipped, so an empty JSON value never
                // overwrites an existing entry.
                if (TextUtils.isEmpty(value.toString())) {
                    continue;
                }
                put(key, value.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder("渠道配置数据为：\n");
        if (configs != null) {
            // Keys come out in the Properties table's own iteration order, not in insertion order.
            for (Object key : configs.keySet()) {
                info.append(key.toString()).append(":").append(getValue(key.toString())).append("\n");
            }
        }
        return info.toString();
    }
}

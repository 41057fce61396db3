/*
 * One shared Gson instance serves every call. Each method swallows exceptions and returns null,
 * and getMapForJson turns that null into an empty map.
 */
package com.renlara.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson 封装：解析失败时返回 null
 */
public class JsonUtil {

    /**
     * Numbers parsed into Object positions become Long when they are integral and Double
     * otherwise. For example, {"a":1,"b":1.5} gives a as 1L and b as 1.5, rather than a as 1.0.
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    public static String toJson(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> getMapForJson(String json) {
        Map<String, Object> map = fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // A parse error or a null result yields a new, mutable HashMap, so callers never receive
        // null.
        return map == null ? new HashMap<>() : map;
    }
}

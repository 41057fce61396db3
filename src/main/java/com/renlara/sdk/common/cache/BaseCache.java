/*
 * Process-wide key-value store for arbitrary objects, bound to the Application given to the first
 * init call. getInstance throws Road7Exception until init has run. put and get each hold mLock
 * while they touch the map, so the containsKey check and the read in get are not split by a put.
 * Null values are never stored, so get returns its default whenever a key has no entry.
 */
package com.renlara.sdk.common.cache;

import android.app.Application;
import android.content.Context;

import com.renlara.sdk.common.exception.Road7Exception;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class BaseCache {

    /**
     * Assigned only once by init; later init calls keep the first Application.
     */
    private static BaseCache sCache;

    private final Application mAppContext;
    private final ConcurrentHashMap<String, Object> mConfigs = new ConcurrentHashMap<>();
    private final ReentrantLock mLock = new ReentrantLock();

    public Context getApplication() {
        return mAppContext;
    }

    private BaseCache(Application appContext) {
        this.mAppContext = appContext;
    }

    public static BaseCache getInstance()
    {

        if (sCache == null) {
            throw new Road7Exception("get(Context) never called");
        }

        return sCache;
    }

    /**
     * @desc: 初始化缓存管理类对象.
     */
    public static void init(Application cxt) {
        synchronized (BaseCache.class) {
            if (sCache == null) {
                synchronized (BaseCache.class) {
                    if (sCache == null) {
                        sCache = new BaseCache(cxt);
                    }
                }
            }
        }
    }


    /**
     * 将数据存入缓存中
     */
    public void put(String key, Object value) {
        // Null is dropped without error, because ConcurrentHashMap rejects null values; any
        // earlier value for the key stays in place.
        if(value==null){
            return ;
        }
        mLock.lock();
        mConfigs.put(key, value);
        mLock.unlock();
    }

    /**
     * 从缓存中取数据
     */
    public Object get(String key, Object defaultValue) {
        // For example, get("a", 5) returns 5 if "a" was never put, and returns the stored object
        // once one exists.
        Object value = defaultValue;
        mLock.lock();
        if (mConfigs.containsKey(key)) {
            value = mConfigs.get(key);
        }
        mLock.unlock();
        return value;
    }
}

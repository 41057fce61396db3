/*
 * Static facade over one shared RDataInstance: every call, lifecycle hooks included, forwards to
 * it.
 */
package com.renlara.sdk.data;

import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.tools.RDataInstance;

/**
 * 数据上报入口
 */
public class RData {
    private static final RDataInstance dataInstance = new RDataInstance();

    public static RDataInstance getDataInstance() {
        return dataInstance;
    }

    /**
     * 上报地址随配置的区域而定，须在初始化发出第一个请求前设好
     */
    public static void initSDK(RDataConfig config) {
        // Only a valid config on an instance that is not yet initialized changes the base URL, so
        // a second initSDK cannot redirect reports.
        if (config != null && config.isValid() && !dataInstance.initStatus()) {
            Constants.setBaseUrl(config.getArea());
        }
        // Runs even for a null or invalid config; RDataInstance decides how to handle that.
        dataInstance.initSDK(config);
    }

    public static void trackEvent(RDataEvent event) {
        dataInstance.trackEvent(event);
    }

    public static void onCreate() {
        dataInstance.onCreate();
    }

    public static void onStart() {
        dataInstance.onStart();
    }

    public static void onResume() {
        dataInstance.onResume();
    }

    public static void onPause() {
        dataInstance.onPause();
    }

    public static void onStop() {
        dataInstance.onStop();
    }

    public static void onDestroy() {
        dataInstance.onDestroy();
    }
}

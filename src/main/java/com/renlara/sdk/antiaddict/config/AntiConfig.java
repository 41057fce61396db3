/*
 * Immutable value object: the four strings are fixed at construction and only read back, with no
 * null or format checks. InitAntiParam reads them through its delegating getters.
 */
package com.renlara.sdk.antiaddict.config;

/**
 * The app's keys and the base URL of the anti-addiction service.
 */
public class AntiConfig {

    private final String appId;
    private final String appKey;
    private final String packageId;
    private final String baseUrl;

    public AntiConfig(String appId, String appKey, String packageId, String baseUrl) {
        this.appId = appId;
        this.appKey = appKey;
        this.packageId = packageId;
        this.baseUrl = baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}

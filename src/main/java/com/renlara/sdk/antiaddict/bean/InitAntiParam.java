/*
 * Bundles the debug flag with an AntiConfig and exposes the config's app id, key, package id and
 * base URL through delegating getters. enableCustomUI has no setter, so isEnableCustomUI reports
 * false.
 */
package com.renlara.sdk.antiaddict.bean;

import com.renlara.sdk.antiaddict.config.AntiConfig;

/**
 * Init parameters of the anti-addiction SDK. Without custom UI the SDK shows its own dialogs.
 */
public class InitAntiParam {

    private final boolean isDebug;
    private final AntiConfig antiConfig;
    private boolean enableCustomUI;

    public InitAntiParam(boolean isDebug, AntiConfig antiConfig) {
        this.isDebug = isDebug;
        this.antiConfig = antiConfig;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isEnableCustomUI() {
        return enableCustomUI;
    }

    /**
     * Each config getter dereferences antiConfig, so the constructor must be given a non-null
     * config or these calls throw NullPointerException.
     */
    public String getAppId() {
        return antiConfig.getAppId();
    }

    public String getAppKey() {
        return antiConfig.getAppKey();
    }

    public String getPackageId() {
        return antiConfig.getPackageId();
    }

    public String getBaseUrl() {
        return antiConfig.getBaseUrl();
    }
}

/*
 * Immutable trio of base URL, app id and package id for the abstract init, fixed at construction
 * either from the SDK's config or by the caller.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;

import java.io.Serializable;

/**
 * Where the abstract init goes and for which app. The no-argument form takes gameUrl, appId and
 * packageId from developer_config.properties, so SDKMeltevia.initAbstractConfig must have run.
 */
public class InitParams implements Serializable {
    private final String baseUrl;
    private final String appId;
    private final String packageId;

    public InitParams() {
        // Reads the config once here; later config changes do not reach an instance already built.
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        baseUrl = config.getValue("gameUrl");
        appId = config.getValue("appId");
        packageId = config.getValue("packageId");
    }

    public InitParams(String baseUrl, String appId, String packageId) {
        // Values are stored as given, without any check.
        this.baseUrl = baseUrl;
        this.appId = appId;
        this.packageId = packageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageId() {
        return packageId;
    }
}

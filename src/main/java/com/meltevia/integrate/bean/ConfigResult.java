/*
 * Snapshot of the app and channel configuration, serialized to JSON. The constructor copies values
 * out of SDKMeltevia's SDKConfigData, so that configuration must already be loaded. toJsonString
 * then adds these fields to the base object from JsonUtil.getLoginJson(). Only channelId and
 * exInfo can change after construction.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.sdk.common.utils.DeviceUtil;

import java.io.Serializable;

public class ConfigResult implements Serializable {
    private final int packageId;
    private final String channelName;
    private String channelId;
    private final int appId;
    private final String sdkVersion;
    /**
     * Starts as an empty string, so unless setExInfo(null) is called the JSON carries "" rather
     * than null.
     */
    private String exInfo = "";
    /**
     * The device details in this field and in device are read once, when the object is
     * constructed.
     */
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final String mediaAppKey;//渠道appkey
    private final String mediaChannelId;//渠道id
    private final String device = DeviceUtil.getDeviceInfo();
    private final String clientAntiAddictionFlag;//防沉迷标识
    private final String sourceId;//触点标识

    public ConfigResult() {
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        // getValue returns null for a missing key, so a missing or non-numeric packageId or appId
        // makes Integer.parseInt throw NumberFormatException and construction fails, while the
        // string fields may simply stay null.
        packageId = Integer.parseInt(config.getValue("packageId"));
        channelName = config.getValue("channelName");
        channelId = config.getValue("channelId");

        appId = Integer.parseInt(config.getValue("appId"));
        sdkVersion = config.getValue("sdkVersion");
        sourceId = config.getValue("sourceId");
        mediaAppKey = config.getValue("mediaAppKey");
        mediaChannelId = config.getValue("mediaChannelId");
        clientAntiAddictionFlag = config.getValue("clientAntiAddictionFlag");
    }

    public String toJsonString() {
        // The deviceInfo entry is taken from JsonUtil.getDeviceSimpleJson() when this method runs,
        // not from the deviceInfo or device fields.
        return JsonUtil.getLoginJson()
                .setValue("appId", appId)
                .setValue("packageId", packageId)
                .setValue("channelName", channelName)
                .setValue("channelId", channelId)
                .setValue("sdkVersion", sdkVersion)
                .setValue("exInfo", exInfo)
                .setValue("deviceInfo", JsonUtil.getDeviceSimpleJson())
                .setValue("sourceId", sourceId)
                .setValue("mediaAppKey", mediaAppKey)
                .setValue("mediaChannelId", mediaChannelId)
                .setValue("clientAntiAddictionFlag", clientAntiAddictionFlag)
                .toString();
    }

    public int getPackageId() {
        return packageId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMediaAppKey() {
        return mediaAppKey;
    }

    public String getMediaChannelId() {
        return mediaChannelId;
    }
    public String getClientAntiAddictionFlag() {
        return clientAntiAddictionFlag;
    }

    public String getDevice() {
        return device;
    }
}

/*
 * Holds the app id, which is fixed at construction, plus the package, channel, child channel and
 * SDK version strings, each set one by one. There are no getters; the values leave only through
 * serialization by field name. Renaming a field therefore changes its report key, and an unset
 * field stays null.
 */
package com.renlara.sdk.data.bean;

/**
 * 渠道信息，以 JSON 并入不带 appId 的事件值，字段名即上报的键
 */
public class ChannelInfo {
    /**
     * Final, so the app id cannot change after construction; it is the only value the constructor
     * takes.
     */
    private final String appId;
    private String packageId;
    private String channelId;
    private String channelName;
    private String childChannelId;
    private String childChannelName;
    private String childChannelIdNew;
    private String childChannelNameNew;
    private String sdkVersion;
    private String sdkAbstractVersion;

    public ChannelInfo(String appId) {
        this.appId = appId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public void setChildChannelName(String childChannelName) {
        this.childChannelName = childChannelName;
    }

    public void setChildChannelIdNew(String childChannelIdNew) {
        this.childChannelIdNew = childChannelIdNew;
    }

    public void setChildChannelNameNew(String childChannelNameNew) {
        this.childChannelNameNew = childChannelNameNew;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkAbstractVersion(String sdkAbstractVersion) {
        this.sdkAbstractVersion = sdkAbstractVersion;
    }
}

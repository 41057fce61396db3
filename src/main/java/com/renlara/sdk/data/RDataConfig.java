/*
 * Immutable set of report settings. Channel info is not stored: it is fetched through the provider
 * on each call, so it can change after the config is built. isValid requires a context, a
 * non-empty appKey, an area and a provider; isDebug and logId are not checked.
 */
package com.renlara.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;

/**
 * RData 的配置：上报 id、签名密钥、上报区域和渠道信息
 */
public class RDataConfig {

    /**
     * 每次取渠道信息时调用
     */
    public interface ChannelInfoProvider {
        ChannelInfo getChannelInfo();
    }

    private final Context context;
    private final boolean isDebug;
    private final int logId;
    private final String appKey;
    private final Area area;
    private final ChannelInfoProvider channelInfoProvider;

    public RDataConfig(Context context, boolean isDebug, int logId, String appKey, Area area, ChannelInfoProvider channelInfoProvider) {
        this.context = context;
        this.isDebug = isDebug;
        this.logId = logId;
        this.appKey = appKey;
        this.area = area;
        this.channelInfoProvider = channelInfoProvider;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public int getLogId() {
        return logId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Area getArea() {
        return area;
    }

    public ChannelInfo getChannelInfo() {
        // Throws NullPointerException when no provider was given, so check isValid first.
        return channelInfoProvider.getChannelInfo();
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats both null and "" as a missing key.
        return context != null && !TextUtils.isEmpty(appKey) && area != null && channelInfoProvider != null;
    }
}

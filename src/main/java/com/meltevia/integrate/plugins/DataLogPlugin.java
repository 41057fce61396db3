/*
 * Configures and starts the RData reporting SDK from the SDK configuration once privacy consent is
 * recorded. init reads the numeric log id, app key, optional region and debug flag, builds an
 * RDataConfig and hands it a callback that produces channel details through transform. A first
 * success sets isInit so later calls return at once. Any exception, such as a non-numeric logId,
 * is only logged and leaves the plugin uninitialised for another try.
 */
package com.meltevia.integrate.plugins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.utils.PrivacyUtil;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;

public class DataLogPlugin {

    @SuppressLint("StaticFieldLeak")
    private volatile static DataLogPlugin dataLogPlugin;

    private boolean isInit = false;

    private DataLogPlugin() {

    }

    public static DataLogPlugin getInstance() {
        if (dataLogPlugin == null) {
            synchronized (DataLogPlugin.class) {
                if (dataLogPlugin == null) {
                    dataLogPlugin = new DataLogPlugin();
                }
            }
        }
        return dataLogPlugin;
    }

    public void init() {

        if (!PrivacyUtil.isShowPrivacy() || isInit) {
            return;
        }

        try {
            Context context = BaseCache.getInstance().getApplication();

            SDKConfigData sdkConfigData = MelteviaSDK.getData(context);
            // Integer.parseInt throws NumberFormatException for a non-numeric logId, which aborts
            // init through the catch below before anything is configured.
            int logId = Integer.parseInt(sdkConfigData.getValue(JsonUtil.LOG_ID));
            String logAppKey = sdkConfigData.getValue(JsonUtil.LOG_APP_KEY);

            Area area = Area.CN;//默认中国区
            // The region falls back to CN when logArea is absent or its number matches none of the
            // Singapore, NorthAmerica or TEST indices; a present but non-numeric value aborts init
            // instead.
            if (sdkConfigData.contains(JsonUtil.LOG_AREA)) {
                int id = Integer.parseInt(sdkConfigData.getValue(JsonUtil.LOG_AREA));
                if (id == Area.Singapore.getIndex()) {
                    area = Area.Singapore;
                } else if (id == Area.NorthAmerica.getIndex()) {
                    area = Area.NorthAmerica;
                } else if (id == Area.TEST.getIndex()) {
                    area = Area.TEST;
                }
            }
            Log.i("Rata", "report area:" + area.getName());

            // Only the exact string "1" enables debug mode; values such as "true" or "01" leave it
            // off.
            boolean isDebug = sdkConfigData.getValue("isDebug").equals("1");

            // The lambda defers transform, so channel details are read from sdkConfigData whenever
            // RDataConfig invokes it, not at this point.
            RDataConfig rDataConfig = new RDataConfig(context, isDebug, logId, logAppKey, area, () -> transform(sdkConfigData));
            RData.initSDK(rDataConfig);

            isInit = true;
            LogUtil.e("init DataLogPlugin success");
        } catch (Exception e) {
            LogUtil.e("init DataLogPlugin error:" + e);
        }

    }

    /**
     * Copies identity and channel fields into a ChannelInfo. The four child-channel fields are
     * normalised so that a null or empty value becomes "", for example a missing subChannelId is
     * stored as "" rather than null. The other fields are passed on exactly as read.
     */
    private ChannelInfo transform(SDKConfigData sdkConfigData) {

        ChannelInfo channelInfo = new ChannelInfo(sdkConfigData.getValue(JsonUtil.APPID));
        channelInfo.setPackageId(sdkConfigData.getValue(JsonUtil.PACKAGEID));
        channelInfo.setChannelId(sdkConfigData.getValue(JsonUtil.CHANNELID));
        channelInfo.setChannelName(sdkConfigData.getValue(JsonUtil.CHANNELNAME));

        String oldChildChannelId = sdkConfigData.getValue(JsonUtil.CHILDCHANNELID);
        channelInfo.setChildChannelId(!TextUtils.isEmpty(oldChildChannelId) ? oldChildChannelId : "");

        String oldChildChannelName = sdkConfigData.getValue(JsonUtil.CHILDCHANNELNAME);
        channelInfo.setChildChannelName(!TextUtils.isEmpty(oldChildChannelName) ? oldChildChannelName : "");

        String childChannelId = sdkConfigData.getValue(JsonUtil.SUBCHANNELID);
        channelInfo.setChildChannelIdNew(!TextUtils.isEmpty(childChannelId) ? childChannelId : "");

        String childChannelName = sdkConfigData.getValue(JsonUtil.SUBCHANNELNAME);
        channelInfo.setChildChannelNameNew(!TextUtils.isEmpty(childChannelName) ? childChannelName : "");

        channelInfo.setSdkVersion(sdkConfigData.getValue(JsonUtil.SDKVERSION));
        channelInfo.setSdkAbstractVersion(sdkConfigData.getValue(JsonUtil.SDKABSTRACTVERSION));

        return channelInfo;

    }

}

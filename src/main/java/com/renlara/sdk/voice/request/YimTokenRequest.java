/*
 * Builds a request that registers a user with the voice service. getParams gathers app, device,
 * network and user fields, then sign adds an upper-case MD5 "sign" entry. getRelativeUrl appends a
 * fixed path to gameUrl.
 */
package com.renlara.sdk.voice.request;

import android.os.Build;

import com.renlara.logcat.LogUtil;
import com.renlara.network.BaseEasyRequest;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.config.StaticConfig;
import com.renlara.sdk.voice.entity.YimLoginEntity;

import java.util.HashMap;
import java.util.Map;

public class YimTokenRequest extends BaseEasyRequest<YimLoginEntity> {

    private final String gameUrl;
    private final String userId;
    private final String userName;
    private final String appId;
    private final String packageId;
    private final String appKey;

    public YimTokenRequest(String gameUrl, String userId, String userName, String appId, String packageId, String appKey) {
        super(null);
        this.gameUrl = gameUrl;
        this.userId = userId;
        this.userName = userName;
        this.appId = appId;
        this.packageId = packageId;
        this.appKey = appKey;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // If any utility call throws, the fields after it are not added, but the partial map is
        // still signed and returned.
        try {
            params.put("appId", appId);
            params.put("packageId", packageId);
            params.put("packageName", AppUtils.getPackageName());
            params.put("source", StaticConfig.SOURCE_ANDROID);
            // 0 means connected over Wi-Fi, 1 means any other connection.
            params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
            params.put("isp", NetWorkUtil.getNetOperator());
            params.put("model", Build.MODEL);
            params.put("operatorOs", "android" + Build.VERSION.RELEASE);
            params.put("deviceNo", DeviceUtil.getImei());
            params.put("device", DeviceUtil.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTime", DateUtil.getCurrentTimeFormat());

            params.put("youmiUserId", userId);
            params.put("youmiUserName", userName);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.e(e.getMessage());
        }
        // sign runs outside the try, so "sign" is added even when gathering parameters failed
        // partway.
        sign(params);
        return params;
    }


    @Override
    public String getRelativeUrl() {
        // The path is appended directly with no separator added, so gameUrl has to end where the
        // path can follow.
        return gameUrl + "extend-abstract/component/youmi/userAdd";
    }

    private void sign(Map<String, Object> params) {
        // The order is fixed: packageId, appId, userId, userName, then appKey. A null field turns
        // into the text "null" through string concatenation. appKey appears only in this digest
        // and is never sent as its own parameter.
        String authKey = packageId + appId + userId + userName + appKey;
        params.put("sign", CryptogramUtil.encryptMD5(authKey).toUpperCase());
    }
}

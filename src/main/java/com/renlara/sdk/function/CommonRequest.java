/*
 * Base class for the SDK's HTTP requests. Every request gets the SDK version and device id as
 * headers. mergeMap builds the shared parameter map, and sign adds an MD5 signature computed from
 * that map plus the app key. getRelativeUrl resolves the subclass's getUrl against the configured
 * base URL. Subclasses supply only getUrl and their own parameters.
 */
package com.renlara.sdk.function;

import android.app.Dialog;
import android.text.TextUtils;

import com.renlara.logcat.LogUtil;
import com.renlara.network.BaseEasyRequest;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.config.StaticConfig;
import com.renlara.sdk.utils.SDKVersionUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonRequest<R> extends BaseEasyRequest<R> {
    public CommonRequest() {
        // Builds the request without a progress dialog.
        this(null);
    }

    public CommonRequest(Dialog progressDialog) {
        super(progressDialog);
    }

    @Override
    public boolean isCustomResult() {
        return false;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A new map is built on each call, so the values reflect the device state at that moment.
        HashMap<String,String> header = new HashMap<>();
        header.put("sdkVersion", SDKVersionUtil.getSDKVersion());
        header.put("sdkdeviceheader", DeviceUtil.getImei());
        return header;
    }

    /**
     * 封装公参
     */
    protected Map<String, Object> mergeMap() {
        HashMap<String, Object> map = new HashMap<>();
        // If any getter throws, the catch keeps the entries already added and returns a partial
        // map, e.g. a failure in getModel leaves only appId through network.
        try {
            map.put("appId", SDKConfig.getAppId());
            map.put("packageId", SDKConfig.getPackageId());
            map.put("source", StaticConfig.SOURCE_ANDROID);//此处source固定
            map.put("sdkVersion", SDKVersionUtil.getSDKVersion());
            // 0 means Wi-Fi is connected, 1 means any other state.
            map.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
            map.put("model", DeviceUtil.getModel());
            map.put("operatorOs", DeviceUtil.getOperatorOs());
            map.put("deviceNo", DeviceUtil.getImei());
            map.put("device", DeviceUtil.getDeviceInfo());
            map.put("packageName", AppUtils.getPackageName());
            map.put("version", AppUtils.getVersionName());
            map.put("clientTime", DateUtil.getCurrentTimeFormat());
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.e(e.getMessage());
        }
        return map;
    }

    /**
     * 数据参数签名
     */
    protected void sign(Map<String, Object> map) {
        // The map is read once here, so entries added after sign are not covered by the signature;
        // calling sign twice feeds the first "sign" entry into genCode too.
        String sortedParams = CryptogramUtil.genCode(map);
        // The digest input is the genCode string with the app key appended directly, with no
        // separator.
        map.put("sign", CryptogramUtil.encryptMD5(sortedParams + SDKConfig.getAppKey()));
    }

    @Override
    public String getRelativeUrl() {
        String url = getUrl();
        // A null or empty path returns the bare base URL.
        if (TextUtils.isEmpty(url)) {
            return getBaseUrl();
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // A URL starting with "http" is returned unchanged, and this test also matches every
            // "https" URL.
            return url;
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        // Exactly one slash joins the two parts, e.g. base "B/" and path "login" give "B/login".
        return getBaseUrl() + url;
    }

    protected String getBaseUrl() {
        String baseUrl = SDKConfig.getBaseUrl();
        // Removes every trailing slash, e.g. "B//" becomes "B", so the join in getRelativeUrl
        // never yields a double slash.
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    /**
     * 获取路径
     */
    protected abstract String getUrl();

}

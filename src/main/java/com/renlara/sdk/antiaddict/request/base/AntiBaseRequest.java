/*
 * Base for the anti-addiction HTTP requests. It captures the init parameters from AntiAddictHelper
 * at construction, supplies the shared device and app fields, signs a parameter map with the app
 * key, and resolves each subclass endpoint against the configured base URL. Subclasses call
 * mergeMap, add their own fields, call sign, and implement getUrl.
 */
package com.renlara.sdk.antiaddict.request.base;

import android.os.Build;
import android.text.TextUtils;

import com.renlara.network.BaseEasyRequest;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AntiBaseRequest<T> extends BaseEasyRequest<T> {

    protected InitAntiParam mInitAntiParam;

    public AntiBaseRequest() {
        super(null);
        // The parameters are read once here, so later changes to AntiAddictHelper do not affect an
        // existing request.
        mInitAntiParam = AntiAddictHelper.getInstance().getInitAntiParam();
    }

    protected Map<String, Object> mergeMap() {
        Map<String, Object> map = new HashMap<>();
        try {
            // With no init parameters the map stays empty. If an exception is thrown partway, the
            // fields put before it are kept and the rest are missing.
            if (mInitAntiParam != null) {
                map.put("appId", mInitAntiParam.getAppId());
                map.put("source", 1);
                map.put("packageId", mInitAntiParam.getPackageId());
                // 0 means Wi-Fi; 1 covers every other state, including no connection.
                map.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
                map.put("model", Build.MODEL);
                map.put("operatorOs", "android" + Build.VERSION.RELEASE);
                map.put("deviceNo", DeviceUtil.getImei());
                map.put("device", DeviceUtil.getDeviceInfo());
                map.put("packageName", AppUtils.getPackageName());
                map.put("version", AppUtils.getVersionName());
                map.put("sdkVersion", "1.3.0");
                map.put("clientTime", DateUtil.getCurrentTimeFormat());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            AntiLog.e(e.getMessage());
        }
        return map;
    }

    protected void sign(Map<String, Object> map) {
        String param = CryptogramUtil.genCode(map);
        // The sign is the MD5 of CryptogramUtil's encoding of the map with the app key appended.
        // Because sign is put afterwards, it is not part of its own input. This step needs
        // mInitAntiParam to be set.
        String sign = CryptogramUtil.encryptMD5(param + mInitAntiParam.getAppKey());
        map.put("sign", sign);
    }

    @Override
    public String getRelativeUrl() {
        // An empty path falls back to the bare base URL and an absolute http(s) URL passes through
        // unchanged. A relative path such as anti/check is joined to the base with exactly one
        // slash.
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            url = getBaseUrl();
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            // relative path: prefix with the base url
            if (!url.startsWith("/")) {
                url = "/" + url;
            }
            url = getBaseUrl() + url;
        }
        return url;
    }

    protected String getBaseUrl() {
        // Strips every trailing slash, so a base ending in two slashes loses both before the path
        // is appended.
        return mInitAntiParam.getBaseUrl().replaceAll("/+$", "");
    }

    protected abstract String getUrl();
}

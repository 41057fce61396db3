/*
 * Sends a signed event report to the server. The caller's fields are copied, the app identity and
 * device fields are added, an MD5 signature is computed, and the map is posted to the role-report
 * endpoint; the result is only logged. A lazily created singleton reads the SDK config once, at
 * construction.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报帮助类
 *
 */
public class ReportEventHelper {

    private static ReportEventHelper instance;
    private final SDKConfigData configData;

    public static ReportEventHelper getInstance() {
        if (instance == null) {
            instance = new ReportEventHelper();
        }
        return instance;
    }

    private ReportEventHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    /**
     * 数据上报
     *
     * @param code     数据类型
     * @param params   另外需要上报的参数，以HashMap的方式传入
     */
    public void reportEvent(int code, HashMap<String ,Object> params) {
        // Copies params, so the caller's map is not modified; params must be non-null. appId and
        // packageId must parse as integers. These fixed keys, and everything added by mergeMap,
        // override any same-named keys from the caller.
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("appId", Integer.parseInt(configData.getValue("appId")));
        map.put("packageId", Integer.parseInt(configData.getValue("packageId")));
        map.put("appName", AppUtils.getAppName());
        map.put("type", code);
        mergeMap(map);
        connectNet(SDKMeltevia.getInstance().getContext(),getReportEventUrl(),map);
    }

    private void mergeMap(HashMap<String, Object> map) {
        map.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
        map.put("model", Build.MODEL);
        map.put("operatorOs", DeviceUtil.getOperatorOs());
        map.put("deviceNo", DeviceUtil.getImei());
        map.put("device", DeviceUtil.getDeviceInfo());
        map.put("version", AppUtils.getVersionName());
        // Put even when null, unlike the optional keys below.
        map.put("sdkVersion", configData.getValue("sdkVersion"));

        map.put("source", 1);
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null) {
            map.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelId)) map.put("childChannelId", childChannelId);
        if (!TextUtils.isEmpty(childChannelName)) map.put("childChannelName", childChannelName);

        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelId)) map.put("subChannelId", subChannelId);
        if (!TextUtils.isEmpty(subChannelName)) map.put("subChannelName", subChannelName);
        map.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        map.put("timestamp", System.currentTimeMillis());
        map.put("packageName", AppUtils.getPackageName());
        map.put("isp", NetWorkUtil.getNetOperator());
        map.put("resolution", DeviceUtil.getResolution());
        map.put("tz", DateUtil.getTz());
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);

        // 签名
        String md5Str = "" + map.get("packageId") +
                map.get("timestamp") +
                map.get("source") +
                map.get("appId") +
                configData.getValue("appKey");
        // The signature is the MD5 of packageId, timestamp, source and appId, in that order,
        // followed by appKey. For example, packageId 7 and appId 3 give 7, then the timestamp
        // digits, then 1, then 3, then appKey.
        map.put("sign", CryptogramUtil.encryptMD5(md5Str));

    }

    private void connectNet(final Activity context, final String url, final Map<String, Object> map) {
        LogUtil.e("abstract reportEvent url:" + url);
        HttpConnectionUtil.asyncConnect(context, url, map, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onComplete(final String response) {
                // A non-200 code or bad JSON is routed to onFault, which only logs it. Nothing is
                // retried or returned to the caller.
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        LogUtil.i("Integrate SDK reportEvent success:" + response);
                    } else {
                        onFault(response);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onFault(e.toString());
                }
            }

            @Override
            public void onFault(String msg) {
                LogUtil.e("Integrate SDK reportEvent Fail msg:" + msg);
            }
        });
    }

    private String getReportEventUrl() {
        // The path starts with a slash, which is why getBaseUrl strips trailing slashes from
        // gameUrl.
        return getBaseUrl() + "/user-abstract/abstract/roleInfo/roleReport";
    }

    protected String getBaseUrl() {
        String baseUrl = configData.getValue("gameUrl");
        // gameUrl must be non-null. Repeated trailing slashes are all removed, so "x//" becomes
        // "x".
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0,baseUrl.length() - 1);
        }
        return baseUrl;
    }
}

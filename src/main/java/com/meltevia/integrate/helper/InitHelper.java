/*
 * Runs the aggregation layer's startup handshake: it builds a signed POST request from app, device
 * and channel settings, retries it on network faults, and decrypts and applies the server's reply.
 * absInit needs setInitParams to have been called on the lazily created singleton first. Network
 * callbacks are moved onto the UI thread, where the retry counter is updated and the reply is
 * parsed. A code 200 reply merges server configuration with local channel and version values,
 * replaces the global SDK params and may open an update screen. Every outcome ends in the shared
 * callBack, which either continues with the user component or reports to GameCallBackHelper.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.UpdateActivity;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.InitParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.meltevia.integrate.util.RSACoder;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitHelper {

    /**
     * Counts retries after network faults. It is reset when a reply arrives or the retries run
     * out.
     */
    private int count = 0;

    /**
     * Extra data for the next init failure report. Each caller sets it just before invoking
     * callBack.onFailure, because onFailure hands this field to GameCallBackHelper.initFail.
     */
    private Map<String, Object> failMap;

    private static InitHelper instance;
    /**
     * Supplies appId, packageId and the base URL for absInit; it must be set before absInit runs.
     */
    private InitParams initParams;

    /**
     * Single continuation for every init path. onSuccess either starts the user component when the
     * abstract layer runs first, or reports success straight to the game. onFailure tracks 18000
     * with a map built from code and message, but passes the stored failMap to the game.
     */
    private final RequestCallBack<Void> callBack = new RequestCallBack<Void>() {
        @Override
        public void onSuccess(Void data) {
            LogUtil.d("====聚合层初始化成功====");
            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getSuccessExtraMap());
            if (SDKMeltevia.getInstance().isAbstractFirst()) {
                AbsProcessEventHelper.trackProcessEvent(11000);
                PocketUserComponent.getInstance().init(SDKMeltevia.getInstance().getContext(), SDKMeltevia.getInstance().getSDKParams());
            } else {
                GameCallBackHelper.initSuccess();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtil.d("====聚合层初始化失败====" + ":" + code + "," + message);
            //初始化结果数据上报
            AbsProcessEventHelper.trackProcessEvent(18000, Constants.getFailExtraMap(code, message));
            GameCallBackHelper.initFail(code, message, failMap);
        }
    };

    /**
     * Starts as the SDK params seen when the singleton is built; parse replaces it with the merged
     * server configuration. It supplies sdkVersion, appKey and encryptKey for later requests.
     */
    private SDKConfigData configData;


    private InitHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }


    /**
     * Created on first use with no synchronization, so it assumes calls from one thread.
     */
    public static InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public void setInitParams(InitParams initParams){
        this.initParams = initParams;
    }


    /**
     * Integer.parseInt throws NumberFormatException if appId or packageId is not numeric, before
     * any request is sent.
     */
    public void absInit() {
        LogPoints.absInitStart();
        AbsProcessEventHelper.trackProcessEvent(17000);
        Map<String, Object> params = new HashMap<>();
        params.put("appId", Integer.parseInt(initParams.getAppId()));
        params.put("packageId", Integer.parseInt(initParams.getPackageId()));
        LogPoints.absInitNetStart();
        mergeMap(SDKMeltevia.getInstance().getContext(), initParams.getBaseUrl() + "config-abstract/abstract/config/init", params);
    }


    /**
     * 补充设备、版本与渠道参数并签名，然后发起初始化请求
     */
    private void mergeMap(final Activity context, String url, Map<String, Object> map) {
        // 0 means connected by Wi-Fi; any other state, including no connection, is sent as 1.
        map.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
        map.put("model", android.os.Build.MODEL);
        map.put("operatorOs", DeviceUtil.getOperatorOs());
        map.put("deviceNo", DeviceUtil.getImei());
        map.put("device", DeviceUtil.getDeviceInfo());
        map.put("version", AppUtils.getVersionName());
        map.put("sdkVersion", configData.getValue("sdkVersion"));
        map.put("source", 1);

        // Optional keys are added only when present (the abstract version) or non-empty (channel
        // values), so the server never sees them as empty strings.
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null) {
            map.put("sdkAbstractVersion", sdkAbstractVersion);
        }

        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelId))
            map.put("childChannelId", childChannelId);
        if (!TextUtils.isEmpty(childChannelName))
            map.put("childChannelName", childChannelName);

        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelId))
            map.put("subChannelId", subChannelId);
        if (!TextUtils.isEmpty(subChannelName))
            map.put("subChannelName", subChannelName);

        map.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));

        map.put("timestamp", System.currentTimeMillis());
        map.put("packageName", AppUtils.getPackageName());
        map.put("isp", NetWorkUtil.getNetOperator());
        map.put("resolution", DeviceUtil.getResolution());
        map.put("tz", DateUtil.getTz());
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);

        // The leading empty string forces string concatenation of the five values in this fixed
        // order. For example, packageId 5, timestamp 1000, source 1, appId 7 and appKey k give the
        // input 5100017k to MD5.
        String md5Str = "" + map.get("packageId") + map.get("timestamp") + map.get("source") + map.get("appId") + configData.getValue("appKey");
        map.put("sign", CryptogramUtil.encryptMD5(md5Str));

        // The map is built once here, so retries resend the same timestamp and sign.
        connectNet(context, url, map);
    }


    private void connectNet(final Activity context, final String url, final Map<String, Object> map) {

        LogUtil.d("abstract init url:" + url);
        HttpConnectionUtil.asyncConnect(context, url, map, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {

            @Override
            public void onFault(String msg) {
                LogUtil.e("Integrate SDK init Fail msg:" + msg);
                // Both results hop to the UI thread, so count is only touched there and parse may
                // safely open an Activity.
                context.runOnUiThread(() -> {
                    retryConnect(context, url, map, msg);
                });

            }

            @Override
            public void onComplete(String response) {
                context.runOnUiThread(() -> {
                    // A reply of any kind ends the fault streak, so a later fault starts counting
                    // from zero again.
                    count = 0;
                    parse(context, response);
                });

            }

        });
    }

    private void retryConnect(final Activity context, String url, Map<String, Object> map, String msg) {
        // Allows 10 retries after the first fault, 11 attempts in all, before giving up with
        // failure 111101 and fault type 7.
        if (count < 10) {
            count++;
            connectNet(context, url, map);
        } else {
            count = 0;
            failMap = Constants.getFailExtraMap(7, msg);
            callBack.onFailure(111101, msg);
        }
    }

    public void parse(Activity context, String response) {
        LogUtil.d(response);

        try {
            // The reply is RSA-decrypted with encryptKey before JSON parsing; any decrypt or JSON
            // error falls to the catch below.
            response = RSACoder.decrypt(response, configData.getValue("encryptKey"));
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");

            if (code == 200) {
                String data = object.optString("data");
                JSONObject jsonObject = new JSONObject(data);

                //取聚合layer数据
                String configInfo = jsonObject.optString("configInfo");
                // The server's configInfo is parsed through the current SDK params into a new
                // config object.
                SDKConfigData newConfigData = SDKMeltevia.getInstance().getSDKParams().parse(configInfo);
                // Local channel and version values override the server copy. sourceId is always
                // copied, while the others are copied only when non-empty.
                SDKConfigData localSDKConfigData = ComponentFactory.getInstance().getSDKConfigData(context);


                //渠道id,从本地配置取出
                newConfigData.put("sourceId", localSDKConfigData.getValue("sourceId"));
                //多马甲接入渠道名,未作解析单独取出
                String childChannelId = localSDKConfigData.getValue("childChannelId");
                String childChannelName = localSDKConfigData.getValue("childChannelName");
                if (!TextUtils.isEmpty(childChannelId))
                    newConfigData.put("childChannelId", childChannelId);
                if (!TextUtils.isEmpty(childChannelName))
                    newConfigData.put("childChannelName", childChannelName);

                //多马甲子渠道,未作解析单独取出
                String subChannelId = localSDKConfigData.getValue("subChannelId");
                String subChannelName = localSDKConfigData.getValue("subChannelName");
                if (!TextUtils.isEmpty(subChannelId))
                    newConfigData.put("subChannelId", subChannelId);
                if (!TextUtils.isEmpty(subChannelName))
                    newConfigData.put("subChannelName", subChannelName);

                //版本参数从本地获取
                String sdkAbstractVersion = localSDKConfigData.getValue("sdkAbstractVersion");
                if (!TextUtils.isEmpty(sdkAbstractVersion))
                    newConfigData.put("sdkAbstractVersion", sdkAbstractVersion);

                String sdkVersion = localSDKConfigData.getValue("sdkVersion");
                if (!TextUtils.isEmpty(sdkVersion))
                    newConfigData.put("sdkVersion", sdkVersion);
                //更新全局配置
                configData = newConfigData;
                // The merged config becomes both this helper's configData and the global SDK
                // params, so the file name below uses the server's channelName and advChannel.
                SDKMeltevia.getInstance().setSDKParams(newConfigData);


                //取update信息
                String info = jsonObject.optString("updateInfo");
                // A missing updateInfo gives an empty string from optString, which JSONObject
                // rejects, so that reply ends in the catch as an init failure.
                JSONObject updateInfo = new JSONObject(info);
                int updateWay = updateInfo.optInt("updateWay");
                String updatePath = updateInfo.optString("updatePath");
                String versionName = updateInfo.optString("versionName");
                String currentVersion = AppUtils.getVersionName();
                // For example, channelName abc and advChannel x give abc_x.apk.
                String fileName = configData.getValue("channelName") + "_" + configData.getValue("advChannel") + ".apk";


                switch (updateWay) {
                    case 3:
                    case 4:
                        // Only update ways 3 and 4 with a strictly newer server version open the
                        // update screen; returning here leaves callBack.onSuccess to the update
                        // screen.
                        if (isNewerVersion(versionName, currentVersion)) {
                            startUpdate(context, updateWay, updatePath, fileName);
                            return;
                        }
                        break;
                    default:
                        break;
                }

                callBack.onSuccess(null);

            } else {
                // Any non-200 server code is reported as failure 111102 with fault type 2.
                failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                //聚合服务器应答失败
                callBack.onFailure(111102, "sdk server code is" + code);
            }


        } catch (Exception e) {
            // Because callBack.onSuccess runs inside the try, an exception thrown from it is also
            // caught here and reported as an init failure.
            LogUtil.e(e.toString());
            // The stored detail is whatever response holds at that moment: the raw reply if
            // decryption failed, otherwise the decrypted text.
            failMap = Constants.getFailExtraMap(6, response);
            //解析init数据异常
            callBack.onFailure(111101, e.toString());
        }
    }


    private void startUpdate(Activity context, int type, String updatePath, String fileName) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("updatePath", updatePath);
        bundle.putString("fileName", fileName);
        // callBack::onSuccess is passed on so the update screen can resume the normal init success
        // path.
        UpdateActivity.newInstance(context, bundle, callBack::onSuccess);
    }

    /**
     * Compares the numbers in the two versions in turn. Equal versions give false, and "1.10"
     * against "1.9" gives true.
     */
    public static boolean isNewerVersion(String serverVersion, String currentVersion) {
        // Splitting on runs of non-digits leaves only the numeric parts, for example 1.10 becomes
        // 1 and 10, and 1.9 becomes 1 and 9.
        String[] server = serverVersion.split("\\D+");
        String[] current = currentVersion.split("\\D+");
        for (int i = 0; i < server.length && i < current.length; i++) {
            // Digits only, so the longer number is the greater, else the first differing digit.
            int diff = server[i].length() - current[i].length();
            // In that example the first parts are both 1, so the loop moves on; then 10 is longer
            // than 9, diff is 1 and the result is true.
            if (diff == 0) {
                diff = server[i].compareTo(current[i]);
            }
            if (diff != 0) {
                return diff > 0;
            }
        }
        // When all shared parts match, the version with more parts wins: 1.2.1 against 1.2 gives
        // true, while 1.2 against 1.2.0 gives false.
        return server.length > current.length;
    }

}

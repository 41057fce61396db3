/*
 * Sends a third-party login to the aggregation server and turns the reply into a success or
 * failure reported to the game. absLogin stores the incoming LoginResult, builds POST parameters
 * (login fields, config and device data from mergeParam, then an MD5 sign), picks the endpoint
 * with getLoginUrl and posts asynchronously. Both network outcomes move onto the UI thread, where
 * parseLoginResult branches on the server code into success, an activation-code dialog, an
 * anti-addiction dialog or failure. Every outcome goes through the shared callBack, which reads
 * the loginResult and failMap fields, so failMap is assigned before each onFailure call. Success
 * continues into backSuccess, which passes the result to PocketUserComponent before
 * GameCallBackHelper tells the game.
 */
package com.meltevia.integrate.helper;

import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.RealAuthInfo;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.component.PocketUserComponent;
import com.meltevia.integrate.floatview.ActiveDialog;
import com.meltevia.integrate.floatview.SimpleDialog;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.network.ThreadManager;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    private final SDKConfigData configData;
    /**
     * Extra data for the failure log, assigned just before each onFailure or loginFail call; the
     * first argument to getFailExtraMap differs per path: 7 for a network fault, 6 for an
     * unparsable reply, 2 for a rejected server code, 4 for a pocket-login failure.
     */
    private Map<String, Object> failMap;
    private static LoginHelper instance;
    /**
     * Set by absLogin and read by the callbacks after the asynchronous reply; parseResult updates
     * this same object in place, so after a parsed reply it holds the server's values.
     */
    private LoginResult loginResult;

    /**
     * Single sink for login outcomes: both paths log and track event 36000, but only onSuccess
     * goes on to backSuccess.
     */
    private final RequestCallBack<LoginResult> callBack = new RequestCallBack<LoginResult>() {
        //登录成功
        @Override
        public void onSuccess(LoginResult data) {
            LogUtil.d("====聚合层登录成功====" + data.getUserId());
            LogPoints.absLoginLogResult(loginResult,Constants.getSuccessExtraMap());
            //统计登录成功
            AbsProcessEventHelper.trackProcessEvent(36000, Constants.getSuccessExtraMap());
            backSuccess(data);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtil.d("====聚合层登录失败====:" + code + "," + message);
            // The log uses the failMap prepared by the caller, while the tracked event builds a
            // fresh map from code and message.
            LogPoints.absLoginLogResult(loginResult,failMap);
            //统计登录失败
            AbsProcessEventHelper.trackProcessEvent(36000, Constants.getFailExtraMap(code, message));
            // The login way comes from the stored loginResult field, not from the failing call's
            // arguments.
            GameCallBackHelper.loginFail(loginResult.getLoginWay(), code, message,failMap);
        }
    };

    /**
     * The instance is created lazily. configData is read once, in the constructor, so it comes
     * from whatever SDKMeltevia holds at the first call.
     */
    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    private LoginHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }
    public LoginResult getLoginResult(){
        return loginResult;
    }

    /**
     * 聚合层登录
     *
     * @param loginInfo 第三方登录信息
     */
    public void absLogin(final LoginResult loginInfo) {
        // Stored so the shared callBack can reach the login way once the asynchronous reply
        // arrives.
        loginResult = loginInfo;
        //上报登录开始统计
        AbsProcessEventHelper.trackProcessEvent(35000);
        LogPoints.absLoginLogNetStart(loginInfo);
        Map<String, Object> login_params = new HashMap<>();
        login_params.put("loginMethod", loginInfo.getLoginWay());
        login_params.put("thirdUserId", loginInfo.getUserId());
        login_params.put("thirdToken", loginInfo.getToken());
        login_params.put("exInfo", loginInfo.getExInfo());
        // Real-name data is optional; it is sent as a JSON string only when present.
        RealAuthInfo realAuthInfo = loginInfo.getRealAuthInfo();
        if (realAuthInfo != null) {
            login_params.put("realAuthInfo", JsonUtil.toJson(realAuthInfo));
        }

        // Must run before signing, because the sign reads packageId, timestamp and appId from the
        // map.
        mergeParam(login_params);
        // Concatenation order is packageId, token, userId, timestamp, appId, appKey; for example
        // "p1", "t", "u", 1000, "a1", "k" gives "p1tu1000a1k". A null value joins as "null", and
        // appKey is only part of the sign, never sent itself.
        String md5Str = login_params.get("packageId") + loginInfo.getToken() + loginInfo.getUserId() +
                login_params.get("timestamp") + login_params.get("appId") + configData.getValue("appKey");
        login_params.put("sign", CryptogramUtil.encryptMD5(md5Str));

        String loginUrl = getLoginUrl();

        LogUtil.e("abstract login  URL :" + loginUrl);
        // The HTTP callbacks may arrive off the UI thread, so both results are posted back to it
        // before touching the callBack or showing dialogs.
        HttpConnectionUtil.asyncConnect(SDKMeltevia.getInstance().getContext(), loginUrl, login_params,
                HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault(final String msg) {
                        //登录网络失败
                        ThreadManager.getInstance().runOnUIThread(() -> {
                            // failMap is assigned inside the posted task so it is set right before
                            // onFailure reads it.
                            failMap = Constants.getFailExtraMap(7, msg);
                            callBack.onFailure(111101, msg);
                        });
                    }

                    @Override
                    public void onComplete(final String response) {
                        ThreadManager.getInstance().runOnUIThread(() -> parseLoginResult(response, loginInfo));
                    }
                });
    }

    /**
     * 解析登录响应
     */
    private void parseLoginResult(String response, LoginResult loginResult) {
        try {
            LogUtil.d("abstract login result received");
            JSONObject object = new JSONObject(response);
            // getInt throws when "code" is missing or not a number, which drops to the catch and
            // reports failure 111101.
            int code = object.getInt("code");
            if (code == 200) {
                // parseResult returns the loginInfo object itself after updating it from the
                // reply.
                LoginResult result = parseResult(object, loginResult);
                callBack.onSuccess(result);
            } else if (code == 5005) {
                //兑换激活码
                LoginResult result = parseResult(object, loginResult);
                // Codes 5005 and 5006 open the activation dialog with type 0 and 1; login finishes
                // only if that dialog reports success.
                showActiveDialog(0, result);
            } else if (code == 5006) {
               //兑换激活码
                LoginResult result = parseResult(object, loginResult);
                showActiveDialog(1, result);
            }else if (code == 205001) {//未实名
                // Anti-addiction codes never lead to success; they fail at once or after the user
                // confirms the dialog.
                showAntiAddictDialog(code,ResourceUtil.getString(SDKMeltevia.getInstance().getContext(),"real_auth_no_name"));

            } else if (code == 205002) {//未成年
                showAntiAddictDialog(code,ResourceUtil.getString(SDKMeltevia.getInstance().getContext(),"real_auth_not_adult"));

            } else {
                // Any other code fails with 111102; the message has no space before the code, for
                // example 403 gives "sdk server code is403".
                failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                callBack.onFailure(111102, "sdk server code is" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The raw response goes into failMap, while the callback message carries the exception
            // text.
            failMap = Constants.getFailExtraMap(6, response);
            callBack.onFailure(111101, e.toString());
        }
    }

    /**
     * "data" is read as a string and parsed again, so a missing or non-object data field throws
     * JSONException; missing inner keys become "" or 0, and every listed field of the passed
     * result is overwritten.
     */
    private static LoginResult parseResult(JSONObject object,final LoginResult result) throws JSONException {
        String data = object.optString("data");
        JSONObject dataJson = new JSONObject(data);
        String thirdUserId = dataJson.optString("thirdUserId");
        String platToken = dataJson.optString("token");
        int loginMethod = dataJson.optInt("loginMethod");
        String bindAccArray = dataJson.optString("bindAccArray");
        String exInfo = dataJson.optString("exInfo");
        result.setExInfo(exInfo);
        result.setUserId(thirdUserId);
        result.setChannelUserId(dataJson.optString("channelUserId"));
        result.setToken(platToken);
        result.setLoginWay(loginMethod);
        result.setBindAccArray(bindAccArray);

        return result;
    }

    private void showAntiAddictDialog(final int code,String tips) {
        // Only the value "0" skips the dialog and fails immediately with 111104; any other value,
        // including null, shows the dialog.
        String clientAntiaddictionShow = MelteviaSDK.getData(SDKMeltevia.getInstance().getContext()).getValue("clientAntiaddictionShow");
        if ("0".equals(clientAntiaddictionShow)) {
            failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
            callBack.onFailure(111104, "sdk server code is" + code);
        } else {
            SimpleDialog simpleDialog = new SimpleDialog(SDKMeltevia.getInstance().getContext());
            simpleDialog.setTitle(ResourceUtil.getString(SDKMeltevia.getInstance().getContext(),"kind_tips"))
                    .setTips(tips)
                    .setConfirmClick(() -> {
                        failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                        callBack.onFailure(111101, "sdk server code is" + code);
                        simpleDialog.dismiss();
                    }).show();
        }
    }


    private void showActiveDialog(int type, final LoginResult result) {
        // absCdkUse is called with 2 when the dialog opens, 1 on success and 0 on failure.
        LogPoints.absCdkUse(2,result.getUserId());
        ActiveDialog activeDialog = new ActiveDialog(SDKMeltevia.getInstance().getContext(),type);
        activeDialog.setShowActiveDialogCallback(new ActiveDialog.IShowActiveDialogCallback() {
            @Override
            public void success() {
                LogPoints.absCdkUse(1,result.getUserId());
                callBack.onSuccess(result);
            }

            @Override
            public void fail() {
                // fail() only logs; no login result is sent from this branch.
                LogPoints.absCdkUse(0,result.getUserId());
            }
        });
        activeDialog.show();
    }

    /**
     * 聚合层登录成功，需要做两个操作:
     * 1.pocket聚合层登录
     * 2.游戏聚合层登录
     *
     * @param result 登录信息
     */
    private void backSuccess(LoginResult result) {
        // Event 37000 marks the start of the pocket-layer login; 38000 records its outcome in
        // either callback.
        AbsProcessEventHelper.trackProcessEvent(37000);
        PocketUserComponent.getInstance().loginSuccess(result, new LoginExCallback() {
            @Override
            public void loginExSuccess(LoginResult loginResult) {
                AbsProcessEventHelper.trackProcessEvent(38000, Constants.getSuccessExtraMap());
                GameCallBackHelper.loginSuccess(loginResult);
            }

            @Override
            public void loginExFail(int errorCode, String errorMsg) {
                //pocketLogin
                AbsProcessEventHelper.trackProcessEvent(38000, Constants.getFailExtraMap(errorCode, errorMsg));
                failMap = Constants.getFailExtraMap(4, errorMsg);
                // loginResult here is the outer field, so the login way is the one stored for this
                // attempt.
                GameCallBackHelper.loginFail(loginResult.getLoginWay(), errorCode, errorMsg,failMap);
            }
        });
    }


    /**
     * Chooses the endpoint from the first character of sdkAbstractVersion: "2.1" parses to 2 and
     * gets the new path; "1.9", "10.0" (first digit 1), "v2" (parse error), empty or null all get
     * the old path. The path is appended directly to gameUrl, so gameUrl must end with its own
     * separator.
     */
    private String getLoginUrl() {
        String oldUrl = "client/abstract/userAdd";
        String newUrl = "user-abstract/abstract/user/login/v1";
        String sdkVersion = configData.getValue("sdkAbstractVersion");

        StringBuilder stringBuffer = new StringBuilder(configData.getValue("gameUrl"));
        if (sdkVersion == null) {
            stringBuffer.append(oldUrl);
        } else {
            int length = sdkVersion.length();
            if (length > 0) {
                try {
                    int parseSdkVersion = Integer.parseInt(sdkVersion.substring(0, 1));
                    if (parseSdkVersion > 1) {
                        stringBuffer.append(newUrl);
                    } else {
                        stringBuffer.append(oldUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stringBuffer.append(oldUrl);
                }
            } else {
                stringBuffer.append(oldUrl);
            }
        }
        return stringBuffer.toString();
    }

    private void mergeParam(Map<String, Object> login_params) {
        String appId = configData.getValue("appId");
        String sdkVersion = configData.getValue("sdkVersion");
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        String packageId = configData.getValue("packageId");
        String channelId = configData.getValue("channelId");
        String childChannelId = configData.getValue("childChannelId");
        String childChannelName = configData.getValue("childChannelName");
        String subChannelId = configData.getValue("subChannelId");
        String subChannelName = configData.getValue("subChannelName");

        // appId, packageId and channelId are put even when null, while the version and
        // channel-detail fields below are added only when non-null or non-empty.
        login_params.put("appId",appId);
        login_params.put("packageId", packageId);
        login_params.put("channelId", channelId);
        login_params.put("source", 1);
        if (sdkVersion != null) {
            login_params.put("sdkVersion", sdkVersion);
        }
        if (sdkAbstractVersion != null) {
            login_params.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        if (!TextUtils.isEmpty(childChannelId)) {
            login_params.put("childChannelId", childChannelId);
        }
        if (!TextUtils.isEmpty(childChannelName)) {
            login_params.put("childChannelName", childChannelName);
        }
        if (!TextUtils.isEmpty(subChannelId)) {
            login_params.put("subChannelId", subChannelId);
        }
        if (!TextUtils.isEmpty(subChannelName)) {
            login_params.put("subChannelName", subChannelName);
        }
        login_params.put("version", AppUtils.getVersionName());//客户端版本号
        // 0 when on Wi-Fi, 1 for any other connection state.
        login_params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1); //网络
        login_params.put("model", Build.MODEL);  //手机型号
        login_params.put("brand", Build.BRAND);  //手机品牌
        login_params.put("manufacturer", Build.MANUFACTURER);
        login_params.put("operatorOs", DeviceUtil.getOperatorOs());
        login_params.put("deviceNo", DeviceUtil.getImei());
        login_params.put("device", DeviceUtil.getDeviceInfo());
        login_params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The same timestamp value is used in the sign, so the server can recompute it from the
        // sent parameters.
        login_params.put("timestamp", System.currentTimeMillis());
        login_params.put("packageName", AppUtils.getPackageName());
        login_params.put("isp", NetWorkUtil.getNetOperator());
        login_params.put("resolution", DeviceUtil.getResolution());
        login_params.put("tz", DateUtil.getTz());
    }

}

/*
 * Login payload built after a login attempt. It holds the app and channel identity, copied from
 * SDKMeltevia's SDKConfigData at construction, plus the token, user, login way and bound-account
 * data filled in through setters. toJsonString merges these into the base object from
 * JsonUtil.getLoginJson(). Only some fields are serialized: channelUserId, realAuthInfo and
 * userType are carried on the object but are not written to the JSON.
 */
package com.meltevia.integrate.bean;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.JsonUtil;
import com.renlara.sdk.common.utils.DeviceUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginResult implements Serializable {
    private final int packageId;
    private final String channelName;
    private final String channelId;   //渠道id
    private String token = "";
    private final int appId;
    private final String device = DeviceUtil.getDeviceInfo();
    private final String sdkVersion;
    private String exInfo = "";
    private String userId = "";
    private String thirdAppId = "";
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Stays -1 until setLoginWay is called, and is serialized under the key type rather than
     * loginWay.
     */
    private int loginWay = -1;
    /**
     * Raw JSON array text, parsed only inside toJsonString.
     */
    private String bindAccArray = "";//已绑定的第三方数据列表
    private String channelUserId = "";//渠道用户ID
    private RealAuthInfo realAuthInfo;
    private int userType = 1;

    public LoginResult() {
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        // getValue yields null for absent keys, so a missing or non-numeric packageId or appId
        // makes Integer.parseInt throw NumberFormatException.
        packageId = Integer.parseInt(config.getValue("packageId"));
        channelName = config.getValue("channelName");
        channelId = config.getValue("channelId");
        appId = Integer.parseInt(config.getValue("appId"));
        sdkVersion = config.getValue("sdkVersion");
    }

    public String toJsonString() {
        JSONArray accList;
        try {
            // An empty string becomes an empty array, and text that JSONArray cannot parse, such
            // as abc, is caught and also becomes an empty array, so bindAccArray is sent as a JSON
            // array rather than as a string.
            if (!bindAccArray.equals("")) {
                accList = new JSONArray(bindAccArray);
            } else {
                accList = new JSONArray();
            }
        } catch (JSONException e) {
            accList = new JSONArray();
        }
        // deviceInfo comes from JsonUtil.getDeviceSimpleJson(), not from the deviceInfo field,
        // while device is the string captured at construction.
        return JsonUtil.getLoginJson()
                .setValue("appId", appId)
                .setValue("packageId", packageId)
                .setValue("channelName", channelName)
                .setValue("channelId", channelId)
                .setValue("userId", userId)
                .setValue("token", token)
                .setValue("sdkVersion", sdkVersion)
                .setValue("exInfo", exInfo)
                .setValue("deviceInfo", JsonUtil.getDeviceSimpleJson())
                .setValue("device", device)
                .setValue("thirdAppId",thirdAppId)
                .setValue("type",loginWay)
                .setValue("bindAccArray", accList)
                .toString();
    }

    public RealAuthInfo getRealAuthInfo() {
        return realAuthInfo;
    }

    public void setRealAuthInfo(RealAuthInfo realAuthInfo) {
        this.realAuthInfo = realAuthInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDevice() {
        return device;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getBindAccArray() {
        return bindAccArray;
    }

    public void setBindAccArray(String bindAccArray) {
        this.bindAccArray = bindAccArray;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public int getUserType(){
        return userType;
    }
    public void setUserType(int type){
        userType = type;
    }
}

/*
 * Holds the JSON field names shared across the SDK, plus a small builder that fills a JSONObject
 * with only the keys allowed for one kind of message. Each factory (login, bind, simple device)
 * creates a builder with its own whitelist and a label used in error logs. setValue checks the
 * whitelist, stores accepted pairs and returns the builder for chaining, and toString renders the
 * result. getDeviceSimpleJson fills its builder from a DeviceInfo and returns the JSONObject
 * itself.
 */
package com.meltevia.integrate.util;

import android.util.Log;

import com.meltevia.integrate.bean.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装json的命令类
 */
public class JsonUtil {
    public static final String APPID = "appId";
    public static final String APPKEY = "appKey";
    public static final String PACKAGEID = "packageId";
    public static final String CHANNELID = "channelId";
    public static final String CHANNELNAME = "channelName";

    public static final String USERID = "userId";
    public static final String TOKEN = "token";

    public static final String CHILDCHANNELID = "childChannelId";
    public static final String CHILDCHANNELNAME = "childChannelName";
    /**
     * 新二渠
     */
    public static final String SUBCHANNELID = "subChannelId";
    /**
     * 新二渠
     */
    public static final String SUBCHANNELNAME = "subChannelName";
    public static final String TIMESTAMP = "timestamp";

    public static final String SDKVERSION = "sdkVersion";
    public static final String SDKABSTRACTVERSION = "sdkAbstractVersion";

    public static final String ENCRYPT_KEY = "encryptKey";

    public static final String EXINFO = "exInfo";//登录时的透传参数

    public static final String GUESTTOKEN = "guestToken";
    public static final String GUESTUSERID = "guestUserId";
    public static final String BINDACCTOKEN = "bindAccToken";
    public static final String BINDACCUSERID = "bindAccUserId";
    public static final String BINDEXINFO = "bindExInfo";
    public static final String TYPE = "type";

    public static final String DEVICE = "device";
    public static final String MODEL = "model";
    public static final String OPERATOROS = "operatorOs";
    public static final String DEVICENO = "deviceNo";
    public static final String LOCALMAC = "localMac";
    public static final String ANDROIDID = "androidId";

    public static final String DEVICEINFO = "deviceInfo";

    public static final String LOG_ID = "logId";
    public static final String LOG_APP_KEY = "logAppKey";
    public static final String LOG_AREA = "logArea";

    public static final String BINDACCARRAY = "bindAccArray";

    /**
     * 媒体id
     */
    public static final String SOURCEID = "sourceId";

    /**
     * 媒体id
     */
    public static final String SOURCE = "source";

    public static final String THIRDAPPID = "thirdAppId";
    public static final String THIRDUSERID = "thirdUserId";

    public static final String CLIENT_ANTI_ADDICTION_FLAG = "clientAntiAddictionFlag";

    public static final String GAME_URL = "gameUrl";

    public static final String MEDIAAPPKEY = "mediaAppKey";
    public static final String MEDIACHANNELID = "mediaChannelId";

    /**
     * Whitelist of keys that setValue accepts, fixed per instance by the factory that built it.
     */
    private final String[] typeArray;

    private final JSONObject object;
    private final String jsonName;

    private JsonUtil(String[] strings, String name) {
        typeArray = strings;
        jsonName = name;
        object = new JSONObject();
    }

    /**
     * A key outside typeArray is logged with jsonName and dropped rather than thrown, so
     * setValue(TOKEN, ...) on a getBindJson builder leaves the object unchanged. A JSONException
     * from put, such as one for a non-finite double, is printed and also swallowed. A null value
     * removes the key instead of storing it, as org.json put does.
     */
    public JsonUtil setValue(String key, Object value) {
        try {
            if (isEnable(key)) {
                object.put(key, value);
            } else {
                Log.e("INTEGRATESDK", "the type { " + key + " } is not support in { " + jsonName + " } json !");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Linear scan with equals; a null key matches nothing and is rejected.
     */
    private boolean isEnable(String enableKey) {
        for (String s : typeArray) {
            if (s.equals(enableKey)) {
                return true;
            }
        }
        return false;
    }

    public static JsonUtil getLoginJson() {
        return new JsonUtil(new String[]{PACKAGEID, CHANNELNAME, CHANNELID, USERID, TOKEN, APPID, SDKVERSION,
                EXINFO, DEVICEINFO, THIRDAPPID, TYPE, SOURCEID, BINDACCARRAY, MEDIAAPPKEY, MEDIACHANNELID}, "getLoginJson");
    }

    /**
     * Each call creates its own builder and DeviceInfo, so the returned object is not shared
     * between calls.
     */
    public static JSONObject getDeviceSimpleJson() {
        JsonUtil jsonUtil = new JsonUtil(new String[]{MODEL, OPERATOROS, DEVICENO, LOCALMAC, ANDROIDID}, "getDeviceSimpleJson");
        DeviceInfo deviceInfo = new DeviceInfo();

        jsonUtil.setValue(MODEL, deviceInfo.getModel());
        jsonUtil.setValue(OPERATOROS, deviceInfo.getOperatorOs());
        jsonUtil.setValue(DEVICENO, deviceInfo.getDeviceNo());
        jsonUtil.setValue(LOCALMAC, deviceInfo.getLocalMac());
        jsonUtil.setValue(ANDROIDID, deviceInfo.getAndroidId());

        return jsonUtil.getJsonObject();
    }

    public static JsonUtil getBindJson() {

        return new JsonUtil(new String[]{GUESTTOKEN, GUESTUSERID, BINDACCTOKEN, BINDACCUSERID, BINDEXINFO, TYPE},
                "bindAccJson");
    }

    /**
     * Hands out the live object rather than a copy.
     */
    private JSONObject getJsonObject() {
        return object;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}

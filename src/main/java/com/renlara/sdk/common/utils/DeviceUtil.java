/*
 * Collects device identifiers and properties for the SDK, caching most of them in the live_account
 * preferences so that a stored value is returned without reading the system again. The readers for
 * Android ID, IMSI, IMEI, MAC, IP and user agent return empty strings, and getLocalInetAddress
 * returns null, until PrivacyUtil reports consent. getImei picks one stable device number by
 * trying the cached value, the IMEI, the Android ID, the OAID and finally a random UUID, and
 * stores the first usable one. getDeviceInfo bundles these identifiers with caller-supplied extras
 * into one JSON string. The OAID is not read here; IdsManager passes it in through setOAID.
 */
package com.renlara.sdk.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.ApplicationCache;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceUtil {

    /**
     * Preferences file shared by getImei and every cached identifier below, each under its own
     * key.
     */
    private static final String ACCOUNT_PREFERENCES = "live_account";
    /**
     * In-memory copy of the chosen device number, so after the first successful getImei in a
     * process the preferences are not read again.
     */
    private static String deviceNo = "";
    /**
     * Set only through setOAID; it is empty until then, and getImei skips it while empty.
     */
    private static String oaid = "";

    /**
     * Extras merged by appendDevice; a later call with the same key replaces the earlier value.
     */
    private final static Map<String, Object> sDeviceInfoExtraParams = new HashMap<>();

    /**
     * 扩展参数，用于记录一些特殊属性
     */
    public static void appendDevice(Map<String, Object> deviceInfoParams) {
        sDeviceInfoExtraParams.putAll(deviceInfoParams);
    }

    public static String getDeviceInfo() {
        // The extras form the base object, so the fixed keys put below overwrite any extra with
        // the same name.
        JSONObject jsonObject = new JSONObject(sDeviceInfoExtraParams);
        try {
            jsonObject.put("oaid", getOAID());
            jsonObject.put("androidid", getAndroidId());
            jsonObject.put("imsi", getImsi());
            jsonObject.put("imei", getRealImei());
            jsonObject.put("uuid", getUUID());
            jsonObject.put("mac", getLocalMacAddressFromIp());
            jsonObject.put("ua", getLocalUA());
            jsonObject.put("clientip", getLocalIP());
        } catch (Exception e) {
            // A failed put is logged, and the keys added before it are still returned.
            LogUtil.e(e.toString());
        }

        return jsonObject.toString();
    }

    /**
     * 获取游戏设备号
     *
     * @return 优先使用缓存的设备号
     */
    public static String getImei() {
        // Without consent the random UUID is returned and nothing is saved as the device number.
        if (!PrivacyUtil.isShowPrivacy()) {
            return getUUID();
        }
        SharedPreferences prefs = ApplicationCache.getInstance().getApplicationContext().getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);

        // This check comes after the consent test, so a number cached in memory is not returned
        // without consent.
        if (!TextUtils.isEmpty(deviceNo)) {
            return deviceNo;
        }

        String deviceNoCache = prefs.getString("deviceNo", "");
        // A cached value that begins with 00000 is skipped, and the sources are tried again in
        // order.
        if (!TextUtils.isEmpty(deviceNoCache) && !deviceNoCache.startsWith("00000")) {
            deviceNo = deviceNoCache;
            return deviceNoCache;
        }

        // 取 imei
        String realImei = getRealImei();
        LogUtil.e("imei:" + realImei);

        // getRealImei yields unknown when the permission is missing or the read fails, so that
        // text is rejected along with empty values and values starting with 00000.
        if (!TextUtils.isEmpty(realImei) && !realImei.startsWith("00000") && !realImei.equals("unknown")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("deviceNo", realImei);
            editor.apply();
            deviceNo = realImei;
            return realImei;
        }

        // 取 androidId
        String androidId = getAndroidId();
        LogUtil.e("androidId:" + androidId);

        // Same acceptance rule as the IMEI; getAndroidId can also give unknown or null when the
        // settings read fails.
        if (!TextUtils.isEmpty(androidId) && !androidId.startsWith("00000") && !androidId.equals("unknown")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("deviceNo", androidId);
            editor.apply();
            deviceNo = androidId;
            return androidId;
        }

        // 尝试取 OAID
        LogUtil.e("oaid:" + oaid);
        // There is no unknown check here because the OAID comes only from setOAID.
        if (!TextUtils.isEmpty(oaid) && !oaid.startsWith("00000")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("deviceNo", oaid);
            editor.apply();
            return deviceNo = oaid;
        }

        // 生成 uuid
        String uuid = getUUID();
        LogUtil.e("uuid:" + uuid);

        // Reached only when every other source failed; the UUID then becomes the stored device
        // number, so it stays the same across restarts.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceNo", uuid);
        editor.apply();

        deviceNo = uuid;
        return uuid;
    }

    public static void setOAID(String oaid) {
        DeviceUtil.oaid = oaid;
    }

    public static String getOAID() {
        return oaid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        // A stored value, including unknown from a failed read, is returned without asking the
        // system again.
        String androidid = prefs.getString("androidid", "");
        if (!TextUtils.isEmpty(androidid)) {
            return androidid;
        }

        // The value stays unknown if the settings read throws; an Error is swallowed as well.
        androidid = "unknown";
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("androidid", androidid);
        editor.apply();
        return androidid;
    }

    private static String getImsi() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String imsi = prefs.getString("imsi", "");
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        imsi = "unknown";
        // Stored only when read with the permission (as "unknown" if the read fails), so a call
        // made before the permission is granted reads again later.
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = "unknown";
                @SuppressLint({"MissingPermission", "HardwareIds"}) final String imsiStr = tm.getSubscriberId();
                if (!TextUtils.isEmpty(imsiStr)) {
                    imsi = imsiStr;
                }
            } catch (Exception ignored) {
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("imsi", imsi);
            editor.apply();
        }
        return imsi;
    }

    private static String getRealImei() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String imei = prefs.getString("imei", "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        // Unlike getImsi, the result is stored even without the permission, so unknown saved
        // before the permission is granted is still returned afterwards.
        imei = "unknown";
        LogUtil.e("获取设备IMEI");
        if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = "unknown";
                @SuppressLint({"MissingPermission", "HardwareIds"}) final String imeiStr = telephonyMgr.getDeviceId();
                if (!TextUtils.isEmpty(imeiStr)) {
                    imei = imeiStr;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("imei", imei);
        editor.apply();
        return imei;
    }

    /**
     * Not gated by consent; the first call stores a random UUID, and every later call returns that
     * same UUID.
     */
    public static String getUUID() {
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        uuid = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uuid", uuid);
        editor.apply();
        return uuid;
    }

    private static String getLocalUA() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        // http.agent is the system property that holds the default HTTP user agent string.
        return System.getProperty("http.agent");
    }

    public static String getLocalMacAddressFromIp() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String macAddress = prefs.getString("macAddress", "");
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        // Fallback kept if any step throws, for example when no local address or no hardware
        // address is found.
        macAddress = "02:00:00:00:00:00";
        LogUtil.e("获取设备MAC");
        try {
            InetAddress inetAddress = getLocalInetAddress();
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(inetAddress).getHardwareAddress();
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                // Masking with 0xFF turns the signed byte into 0..255, and single digits get a
                // leading zero: byte 0x0A gives a, then 0a, then 0A after upper-casing.
                String hex = Integer.toHexString(hardwareAddress[i] & 0xFF);
                buffer.append(hex.length() == 1 ? 0 + hex : hex);
            }
            macAddress = buffer.toString().toUpperCase();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "02:00:00:00:00:00";
            }
        } catch (Exception ignored) {
        }
        // Stored even when it is the fallback, so a later call never scans the interfaces again.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("macAddress", macAddress);
        editor.apply();

        return macAddress;
    }

    public static String getLocalIP() {
        if (!PrivacyUtil.isShowPrivacy()) {
            return "";
        }
        Context context = ApplicationCache.getInstance().getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        String localIP = prefs.getString("localIP", "");
        if (!TextUtils.isEmpty(localIP)) {
            return localIP;
        }

        InetAddress inetAddress = getLocalInetAddress();
        localIP = "0.0.0.0";
        if (inetAddress != null) {
            localIP = inetAddress.getHostAddress();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("localIP", localIP);
        editor.apply();

        return localIP;
    }

    /**
     * Scans interfaces in enumeration order and returns the first address that is not loopback and
     * has no colon, which rules out IPv6 text forms; returns null if there is none or on
     * SocketException.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        if (!PrivacyUtil.isShowPrivacy()) {
            return null;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    ip = addresses.nextElement();
                    // On a match the inner break leaves ip set; otherwise ip is cleared, so a
                    // rejected last address is not returned.
                    if (!ip.isLoopbackAddress()
                            && !ip.getHostAddress().contains(":"))
                        break;
                    else
                        ip = null;
                }
                // Stops scanning further interfaces once one has yielded a match.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }

    public static String getResolution() {
        Context context = ApplicationCache.getInstance().getApplicationContext();
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize, available from API 17, includes the system decoration areas; older versions
        // use getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        // Width comes first, for example 1080 X 2340, in the display's current orientation.
        return point.x + " X " + point.y;
    }

    public static String getOperatorOs() {
        // Starts with android followed by the release string, for example android11; on HarmonyOS
        // the brand name and version are appended after a comma.
        StringBuilder stringBuilder = new StringBuilder("android" + android.os.Build.VERSION.RELEASE);
        if (HarmonyOSUtils.isHarmonyOS()) {
            stringBuilder.append(",").append(HarmonyOSUtils.getOsBrandName()).append(HarmonyOSUtils.getOsVersion());
        }
        return stringBuilder.toString();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

}

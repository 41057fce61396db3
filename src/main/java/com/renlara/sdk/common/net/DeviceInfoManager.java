/*
 * Reads SIM and mobile data state through the application context held by ApplicationCache. One
 * eager instance serves all callers. It fetches TelephonyManager and ConnectivityManager fresh on
 * every call and keeps no state of its own.
 */
package com.renlara.sdk.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.cache.ApplicationCache;

/**
 * SIM 卡与移动网络信息
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager sInstance = new DeviceInfoManager();

    public static DeviceInfoManager getInstance() {
        return sInstance;
    }

    private Context getContext() {
        return ApplicationCache.getInstance().getApplicationContext();
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 运营商名称，如"中国移动"；没有 SIM 卡时为空字符串
     */
    public String getProvidersName() {
        TelephonyManager tm = getTelephonyManager();
        // Without a ready SIM (see isHasSimCard) or a telephony service, the name is empty before
        // any operator code is read.
        if (tm == null || !isHasSimCard()) {
            return "";
        }
        String operator = tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        // Known operator codes map to fixed carrier names, several codes per carrier. Any other
        // code falls back to the SIM's own operator name, with null turned into an empty string.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                String name = tm.getSimOperatorName();
                return name == null ? "" : name;
        }
    }

    public boolean isHasSimCard() {
        TelephonyManager tm = getTelephonyManager();
        // Only SIM_STATE_READY counts; an absent, locked or not-yet-ready SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 移动数据是否开启
     */
    public boolean isMobileSwitchOpened() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // First checks whether the active network is cellular. If it is not, the method falls back
        // to whether mobile data is enabled, so a device on Wi-Fi with data switched on still
        // gives true.
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true;
        }
        TelephonyManager tm = getTelephonyManager();
        return tm != null && tm.isDataEnabled();
    }
}

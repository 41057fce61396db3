/*
 * Keeps the latest mobile signal level and value in static fields, which a PhoneStateListener
 * updates after registerMobileSignalListener attaches it and until unregisterMobileSignalListener
 * detaches it. Registration must happen on a thread that has a Looper, and the getters return the
 * initial -1 and 1 until the first signal callback arrives. The cell methods ask TelephonyManager
 * afresh on each call and catch every exception. When a query fails they return "0_0_0_0" or 0, so
 * callers always get a string or a number.
 */
package com.renlara.sdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.net.DeviceInfoManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class MobileUtil {

    /**
     * Signal bars from the last callback, capped at 4; -1 means no callback has stored a level
     * yet.
     */
    static int sSignalLevel = -1;
    /**
     * Signal figure from the last callback, whose formula depends on the network type and the
     * provider name. It stays 1 until a callback made with READ_PHONE_STATE granted sets it, and
     * keeps its last value whenever a callback leaves it unset.
     */
    static int sSignalValue = 1;
    /**
     * Non-null exactly while a listener is registered; it prevents double registration and is the
     * object unregister hands back to TelephonyManager.
     */
    private static MobileSignalListener sMobileSignalListener = null;

    public static void registerMobileSignalListener() {
        Context context = BaseCache.getInstance().getApplication();
        if (context == null) {
            return;
        }
        // PhoneStateListener delivers its callbacks through the Looper of the thread that creates
        // it, so a thread without one is refused before the listener is built.
        if (Looper.myLooper() == null) {
            LogUtil.d("registerMobileSignalListener failed, looper is null");
            return;
        }
        try {
            LogUtil.i("注册移动信号监听-----");
            // Only the first call registers; later calls made while a listener is registered just
            // log.
            if (sMobileSignalListener == null) {
                sMobileSignalListener = new MobileSignalListener();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(sMobileSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            LogUtil.d("registerMobileSignalListener exception:" + e.getMessage());
        }
    }

    public static void unregisterMobileSignalListener() {
        Context context = BaseCache.getInstance().getApplication();
        if (context == null) {
            return;
        }
        try {
            if (sMobileSignalListener != null) {
                LogUtil.i("注销移动信号监听-----");
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LISTEN_NONE stops the callbacks, and clearing the field afterwards lets a later
                // register call attach a fresh listener.
                telephonyManager.listen(sMobileSignalListener, PhoneStateListener.LISTEN_NONE);
                sMobileSignalListener = null;
            }
        } catch (Exception e) {
            LogUtil.d("unregisterMobileSignalListener:" + e.getMessage());
        }
    }

    public static int getSignalLevel() {
        return sSignalLevel;
    }

    public static int getSignalValue() {
        return sSignalValue;
    }

    /**
     * Joins one psc_lac_cid_signal; entry for each cell that getAllCellInfo reports. For example,
     * an LTE cell with PCI 100, TAC 7 and CI 12345 at -95 dBm gives 100_7_12345_-95;. WCDMA, GSM
     * and CDMA cells write the fixed negative numbers shown for the fields not read from them, and
     * any other cell type writes all four zeros. If the query throws midway, the entries built so
     * far are returned; with nothing appended the result is 0_0_0_0. The context argument is not
     * read.
     */
    public static String getNeighboringCellInfo(Context context) {
        StringBuilder neighboringCellInfo = new StringBuilder();
        try {
            TelephonyManager telephonyManager = DeviceInfoManager.getInstance().getTelephonyManager();
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            for (CellInfo cellInfo : allCellInfo) {
                int psc = 0;
                int cid = 0;
                int lac = 0;
                int signal = 0;
                if (cellInfo instanceof CellInfoLte) {
                    CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                    CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                    psc = cellIdentityLte.getPci();
                    lac = cellIdentityLte.getTac();
                    cid = cellIdentityLte.getCi();
                    signal = cellInfoLte.getCellSignalStrength().getDbm();
                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellIdentityWcdma cellIdentityWcdma = (CellIdentityWcdma) cellInfo.getCellIdentity();
                    psc = cellIdentityWcdma.getPsc();
                    cid = cellIdentityWcdma.getCid();
                    lac = cellIdentityWcdma.getLac();
                    signal = -4;
                } else if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm cellIdentityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                    psc = -2;
                    lac = cellIdentityGsm.getLac();
                    cid = cellIdentityGsm.getCid();
                    signal = -2;
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellIdentityCdma cellIdentityCdma = (CellIdentityCdma) cellInfo.getCellIdentity();
                    psc = -3;
                    lac = -3;
                    cid = cellIdentityCdma.getBasestationId();
                    signal = -3;
                }
                neighboringCellInfo.append(psc);
                neighboringCellInfo.append('_');
                neighboringCellInfo.append(lac);
                neighboringCellInfo.append('_');
                neighboringCellInfo.append(cid);
                neighboringCellInfo.append('_');
                neighboringCellInfo.append(signal);
                neighboringCellInfo.append(';');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(neighboringCellInfo)) {
            return neighboringCellInfo.toString();
        }
        return "0_0_0_0";
    }

    /**
     * Returns the dBm of the first entry in getAllCellInfo only, because the loop breaks after one
     * cell. A GSM, CDMA or LTE first cell gives its reading. Any other first type throws into the
     * catch, as does a failed query, and the method then returns 0, the same result an empty list
     * gives.
     */
    public static int getMobileSignalValue(Context context) {
        int dbm = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            for (CellInfo cellInfo : cellInfoList) {
                if (cellInfo instanceof CellInfoGsm) {
                    dbm = cellInfo.getCellSignalStrength().getDbm();
                } else if (cellInfo instanceof CellInfoCdma) {
                    dbm = cellInfo.getCellSignalStrength().getDbm();
                } else if (cellInfo instanceof CellInfoLte) {
                    dbm = cellInfo.getCellSignalStrength().getDbm();
                } else {
                    throw new Exception("Unknown type of cell signal!");
                }
                break;
            }
        } catch (Exception e) {
            LogUtil.e("Unable to obtain cell signal information");
        }
        return dbm;
    }

    /**
     * Builds mcc_mnc_lac_cid from the network operator code and the CellLocation. The first three
     * characters of the operator become mcc and the rest mnc, so 12345 yields 123_45_lac_cid. GSM
     * locations supply LAC and CID, CDMA locations supply network and base station ids, and any
     * other location leaves both at -1. An operator shorter than three characters, or any other
     * exception, returns the initial 0_0_0_0.
     */
    public static String getPhoneCellInfo() {
        String cellInfo = "0_0_0_0";
        Context context = BaseCache.getInstance().getApplication();
        int lac = -1;
        int cid = -1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = cellInfo;
            if (telephonyManager.getNetworkOperator() != null) {
                operator = telephonyManager.getNetworkOperator();
            }
            String mcc = operator.substring(0, 3);
            String mnc = operator.substring(3);
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                lac = gsmLocation.getLac();
                cid = gsmLocation.getCid();
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                lac = cdmaLocation.getNetworkId();
                cid = cdmaLocation.getBaseStationId();
            }
            cellInfo = mcc + "_" + mnc + "_" + lac + "_" + cid;
        } catch (Exception e) {
            LogUtil.d("getPhoneCellInfo exception:" + e.getMessage());
        }
        return cellInfo;
    }

    /**
     * Refreshes sSignalLevel and sSignalValue on the Looper of the thread that called
     * registerMobileSignalListener.
     */
    static class MobileSignalListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                Method method;
                // getLevel is looked up by reflection from API 23 up and getEvdoLevel below it.
                // The level is stored before the value is worked out, so a failure later in this
                // block keeps the new level alongside the old value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    method = SignalStrength.class.getMethod("getLevel");
                } else {
                    method = SignalStrength.class.getMethod("getEvdoLevel");
                }
                method.setAccessible(true);
                int level = (int) method.invoke(signalStrength);
                if (level > 4) {
                    level = 4;
                }
                sSignalLevel = level;

                // Without READ_PHONE_STATE the value part is skipped and sSignalValue keeps its
                // previous number.
                if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tm = DeviceInfoManager.getInstance().getTelephonyManager();
                    if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                        // On LTE the value is the tenth space-separated token of
                        // SignalStrength.toString(), parsed as an int; a missing or non-numeric
                        // token throws into the empty catch and the value stays unchanged.
                        String signalText = signalStrength.toString();
                        String[] parts = signalText.split(" ");
                        sSignalValue = Integer.parseInt(parts[9]);
                    } else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                        // For UMTS-family networks the value depends on the provider name. The
                        // first name compared stores 0, the second converts the GSM ASU as below
                        // and the third stores the EVDO dBm. Any other name leaves sSignalValue
                        // unchanged.
                        String mobileProvider = DeviceInfoManager.getInstance().getProvidersName();
                        if (Objects.equals(mobileProvider, "中国移动")) {
                            sSignalValue = 0;
                        } else if (Objects.equals(mobileProvider, "中国联通")) {
                            sSignalValue = (signalStrength.getGsmSignalStrength() * 2) - 113;
                        } else if (Objects.equals(mobileProvider, "中国电信")) {
                            sSignalValue = signalStrength.getEvdoDbm();
                        }
                    } else {
                        // All other network types turn the GSM ASU into dBm as 2*asu-113, so ASU
                        // 20 gives -73.
                        sSignalValue = (signalStrength.getGsmSignalStrength() * 2) - 113;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Immutable holder of device identifiers: model, OS, device number, MAC and Android ID. Each value
 * is fetched from DeviceUtil once, when the object is created, and the getters return it
 * unchanged.
 */
package com.meltevia.integrate.bean;

import com.renlara.sdk.common.utils.DeviceUtil;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private final String model = DeviceUtil.getModel();
    private final String operatorOs = DeviceUtil.getOperatorOs();
    private final String deviceNo = DeviceUtil.getImei();
    private final String localMac = DeviceUtil.getLocalMacAddressFromIp();
    private final String androidId = DeviceUtil.getAndroidId();

    public String getModel() {
        return model;
    }

    public String getOperatorOs() {
        return operatorOs;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLocalMac() {
        return localMac;
    }

    public String getAndroidId() {
        return androidId;
    }
}

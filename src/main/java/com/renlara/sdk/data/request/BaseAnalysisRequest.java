/*
 * Base for analytics requests. logId and the debug flag are read from the RData config when each
 * request is built, mergeMap collects common device and time fields, and sign adds an MD5
 * signature keyed by the app key. Subclasses supply getUrl and getParams and call sign after
 * putting all other params. The full path is Constants.BASE_URL followed by the subclass URL.
 */
package com.renlara.sdk.data.request;

import com.renlara.logcat.LogUtil;
import com.renlara.network.BaseEasyRequest;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.config.Constants;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAnalysisRequest<R> extends BaseEasyRequest<R> {
    /**
     * Field initializers run at construction, so RData must be configured before any request is
     * created; the values are then fixed for that request.
     */
    protected final int logId = RData.getDataInstance().getDataConfig().getLogId();
    protected final boolean isDebug = RData.getDataInstance().getDataConfig().isDebug();

    public BaseAnalysisRequest() {
        super(null);
    }

    @Override
    public boolean isCustomResult() {
        return false;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /***
     * 合并公共参数
     */
    protected Map<String, Object> mergeMap() {
        HashMap<String, Object> params = new HashMap<>();
        // An exception stops the filling early. The returned map keeps only the entries put before
        // it; for example, a failure in getResolution leaves source through operatorOs.
        try {
            params.put("source", 1);
            params.put("packageName", AppUtils.getPackageName());
            params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);//wifi 0 非wifi 1
            params.put("isp", NetWorkUtil.getNetOperator());
            params.put("brand", DeviceUtil.getBrand());
            params.put("manufacturer", DeviceUtil.getManufacturer());
            params.put("model", DeviceUtil.getModel());
            params.put("operatorOs", DeviceUtil.getOperatorOs());
            params.put("resolution", DeviceUtil.getResolution());
            params.put("deviceNo", DeviceUtil.getImei());
            params.put("device", DeviceUtil.getDeviceInfo());
            params.put("version", AppUtils.getVersionName());
            params.put("clientTZ", DateUtil.getTz());
            params.put("clientTime", DateUtil.getCurrentTimeFormat());
            params.put("clientStamp", System.currentTimeMillis());
            params.put("dataSource",0);
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.e(e.getMessage());
        }
        return params;
    }

    /**
     * 签名
     */
    protected void sign(Map<String, Object> map) {
        // sortCode covers only the entries present now, so anything put after sign is not signed.
        // The app key is appended to the sorted string before hashing and is never put in the map.
        String code = CryptogramUtil.sortCode(map);
        map.put("sign", CryptogramUtil.encryptMD5(code + RData.getDataInstance().getDataConfig().getAppKey()));
    }

    @Override
    public String getRelativeUrl() {
        // The strings are joined with no separator, so "logcenter/dataupload" relies on BASE_URL
        // ending with a slash.
        return Constants.BASE_URL + getUrl();
    }

    protected abstract String getUrl();
}

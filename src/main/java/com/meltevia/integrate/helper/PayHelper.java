/*
 * Runs the game pay flow: channel pay info is appended, an order is created on the server, the
 * server reply is parsed back into the PayParams, and PocketPayComponent is then asked to pay.
 * Game-coin purchases go through a separate signed server call before the component confirms them.
 * Every request map is built from optional channel extras (mergeChannelExtra) plus config and
 * device fields (mergeParam), then signed with an MD5 over a fixed concatenation of fields ending
 * with the configured appKey. Network replies are moved to the UI thread before any callback runs.
 * The singleton keeps the PayParams given to setPayParam and a static failMap of the last failure
 * details, and the shared callback objects read both.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaState;
import com.meltevia.integrate.analysis.AbsProcessEventHelper;
import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.meltevia.integrate.component.PocketPayComponent;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.network.ThreadManager;
import com.renlara.sdk.common.utils.AppUtils;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.DateUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.data.config.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 支付帮助类
 *
 */
public class PayHelper {

    /**
     * Created lazily by getInstance, which checks and assigns without locking.
     */
    private static PayHelper instance;
    /**
     * Last failure details, handed to GameCallBackHelper.payFail. Each failing path sets it just
     * before calling a callback. If a failure path does not set it, the value from the previous
     * failure is passed on.
     */
    private static Map<String, Object> failMap;
    /**
     * Set only by setPayParam. Failure paths read it, so setPayParam must have run before a
     * game-coin failure is reported.
     */
    private PayParams payParams;
    /**
     * Read once in the constructor. Every key such as appId, appKey or gameUrl is looked up
     * through it on each call.
     */
    private final SDKConfigData configData;

    /**
     * Receives game-coin outcomes both from PocketPayComponent and from the server checks in
     * gameCoinPayment.
     */
    private final GameCoinPaymentCallback gameCoinPaymentCallback = new GameCoinPaymentCallback() {
        @Override
        public void onSucceed(final PayParams data) {
            LogUtil.d("====聚合层扣款成功====:");
            // The 58000 event is tracked only for game-coin params. Params sent straight to the
            // component by gameCoinPayment's first branch still reach paySuccess, but without this
            // event.
            if (data.isGameCoin()) {
                AbsProcessEventHelper.trackProcessEvent(58000, Constants.getSuccessExtraMap());
            }
            GameCallBackHelper.paySuccess(data);
        }

        @Override
        public void onFailed(int code, String message) {
            LogUtil.d("====聚合层扣款失败====:" + code + "," + message);
            // Reports the order to the server as exceptional, with finishType 10. The order id and
            // exInfo come from the PayParams stored by setPayParam, because this callback receives
            // no params of its own.
            finishExceptionOrder(SDKMeltevia.getInstance().getContext(), payParams.getOrderId(), 10, message, payParams.getoExInfo());
            AbsProcessEventHelper.trackProcessEvent(58000, Constants.getFailExtraMap(code, message));
            // Passes whatever failMap the caller set just before this call.
            GameCallBackHelper.payFail(code, message, failMap);
        }
    };

    /**
     * Outcome of the create-order request. parseOrder calls it on the UI thread, or the transport
     * fault handler does.
     */
    private final RequestCallBack<PayParams> createOrderCallBack = new RequestCallBack<PayParams>() {
        @Override
        public void onSuccess(final PayParams data) {
            LogUtil.d("====聚合层创建订单成功====:");
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getSuccessExtraMap());
            LogPoints.absPayState("abstract_createOrder", data, Constants.getSuccessExtraMap());
            // On success the flow continues straight into channel payment, using the params that
            // parseOrder filled in.
            onChannelPay(SDKMeltevia.getInstance().getContext(), data);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtil.d("====聚合层创建订单失败====:" + code + "," + message);
            AbsProcessEventHelper.trackProcessEvent(54000, Constants.getFailExtraMap(code, message));
            LogPoints.absPayState("abstract_createOrder", payParams, Constants.getFailExtraMap(code, message));
            // Stored so that payFail carries this code and message.
            failMap = Constants.getFailExtraMap(code, message);
            GameCallBackHelper.payFail(code, message, failMap);
        }
    };

    /**
     * The constructor reads the SDK params, so the SDK entry object must be set up before the
     * first call.
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    private PayHelper() {
        configData = SDKMeltevia.getInstance().getSDKParams();
    }

    /**
     * 设置SDK支付参数
     *
     * @param param PayParams 参数
     */
    public void setPayParam(PayParams param) {
        // param must be non-null, because its role params are forwarded to PayProcessHelper at
        // once.
        this.payParams = param;
        //参数传给流程
        PayProcessHelper.getInstance().setRoleParams(param.getRoleParams());
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * 拼入渠道的支付信息
     *
     * @param payParams 支付参数
     * @return PayParams 返回新的支付参数
     */
    public PayParams appendChannelPayInfo(PayParams payParams) {
        //统一支付流程，渠道组装好支付信息
        AbsProcessEventHelper.trackProcessEvent(51000);
        // PocketPayComponent assembles the channel-specific info. The 52000 event is then tracked
        // as a success whenever the call returns.
        PayParams params = PocketPayComponent.getInstance().appendPayInfo(payParams);
        AbsProcessEventHelper.trackProcessEvent(52000, Constants.getSuccessExtraMap());
        return params;
    }

    /**
     * 创建订单
     *
     * @param activity 当前界面Activity
     * @param param    PayParams
     */
    public void createOrder(final Activity activity, final PayParams param) {
        //data数据组装
        AbsProcessEventHelper.trackProcessEvent(53000);
        // Before the order fields are added, the map holds either nothing or a single
        // channelExInfo entry.
        Map<String, Object> pay_params = mergeChannelExtra(param.getChannelExtraParamsMap());
        pay_params.put("thirdUserId", MelteviaState.getInstance().getThirdUserId());
        pay_params.put("productId", param.getProductId());
        pay_params.put("productName", param.getProductName());
        pay_params.put("productDesc", param.getProductDesc());
        pay_params.put("amount", param.getMoney());
        pay_params.put("currency", param.getCoinType());
        pay_params.put("gameOrderId", param.getOrderId());
        // getRoleParams must be non-null for the zone and role fields below.
        pay_params.put("gameZoneId", param.getRoleParams().getServerId());
        pay_params.put("roleId", param.getRoleParams().getRoleId());
        pay_params.put("roleName", param.getRoleParams().getRoleName());
        pay_params.put("roleLevel", param.getRoleParams().getRoleLevel());
        pay_params.put("vipLevel", param.getRoleParams().getVipLevel());
        pay_params.put("exInfo", param.getoExInfo());
        pay_params.put("showCoin", param.getShowCoin());
        pay_params.put("gameCoin", param.getGameCoin());
        pay_params.put("gameCoinCurrency", param.getVirtualCoinType());
        pay_params.put("gameExInfo", param.getGameExInfo());
        // Adds appId, packageId, timestamp and the device fields. It must run before the sign
        // string is built, because the signature reads those keys back.
        mergeParam(pay_params);

        //签名
        String md5Str = "" + pay_params.get("packageId") +
                pay_params.get("thirdUserId") +
                pay_params.get("currency") +
                pay_params.get("roleId") +
                pay_params.get("timestamp") +
                pay_params.get("appId") +
                pay_params.get("productName") +
                pay_params.get("amount") +
                pay_params.get("gameOrderId") +
                pay_params.get("gameZoneId") +
                pay_params.get("exInfo") +
                configData.getValue("appKey");
        // The signature is the MD5 of the fields listed above, joined in that fixed order with
        // appKey last. The leading empty string makes the chain string concatenation. A missing
        // value is appended as the text null, so the server must build the string the same way.
        pay_params.put("sign", CryptogramUtil.encryptMD5(md5Str));

        // The endpoint depends on sdkAbstractVersion (see getPayUrl).
        String payUrl = getPayUrl();
        LogUtil.e("create order URL :" + payUrl);

        HttpConnectionUtil.asyncConnect(activity, payUrl, pay_params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                // A transport fault is reported as code 500 through createOrderCallBack, on the UI
                // thread.
                activity.runOnUiThread(() -> createOrderCallBack.onFailure(500, msg));
            }

            @Override
            public void onComplete(final String response) {
                LogUtil.e("====" + response);
                // Parsing runs on the UI thread, so the create-order callbacks and the channel pay
                // call also run there.
                activity.runOnUiThread(() -> parseOrder(response, param));
            }
        });
    }

    /**
     * 游戏币支付。请仔细检查{@link PayParams}参数是否正确
     *
     * @param payParams 支付参数
     */
    public void gameCoinPayment(final PayParams payParams) {
        //游戏币直购
        if (!payParams.isGameCoin()) {
            // Params that are not game-coin skip the server call. The component confirms them and
            // reports through gameCoinPaymentCallback.
            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams,gameCoinPaymentCallback);
            return;
        }
        AbsProcessEventHelper.trackProcessEvent(57000);
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        String gameUrl = configData.getValue("gameUrl");

        // Starts from the channel extras and common fields, then adds the game-coin fields below.
        Map<String, Object> pay_params = mergeChannelExtra(payParams.getChannelExtraParamsMap());
        mergeParam(pay_params);

        // A missing coinPayMethod becomes an empty string, so the signature carries nothing
        // instead of the text null. productId below is handled the same way.
        String payMethod = configData.getValue("coinPayMethod");
        if (payMethod == null) {
            payMethod = "";
        }
        String thirdUserId = MelteviaState.getInstance().getThirdUserId();
        // Read back from mergeParam's output: the app version name and the constant source 1.
        Object version = pay_params.get("version");
        Object source = pay_params.get("source");
        int payCoin = payParams.getGameCoin();
        String productId = payParams.getProductId();
        if (productId == null) {
            productId = "";
        }
        String transactionID = payParams.getOrderId();

        //data数据
        pay_params.put("transactionID", transactionID);
        pay_params.put("productId", productId);
        pay_params.put("payCoin", payCoin);
        pay_params.put("payMethod", payMethod);

        pay_params.put("thirdUserId", thirdUserId);
        pay_params.put("gameExInfo", payParams.getGameExInfo());
        pay_params.put("exInfo", payParams.getoExInfo());

        //签名
        Object deviceNo = pay_params.get("deviceNo");
        Object timestamp = pay_params.get("timestamp");
        String original = appId +
                packageId +
                deviceNo +
                payMethod +
                transactionID +
                timestamp +
                thirdUserId +
                version +
                source +
                payCoin +
                productId +
                appKey;
        // Signature order: appId, packageId, deviceNo, payMethod, transactionID, timestamp,
        // thirdUserId, version, source, payCoin, productId, appKey. payCoin is an int, so 60 coins
        // appends the text 60.
        pay_params.put("sign", CryptogramUtil.encryptMD5(original));

        // The path is appended to gameUrl with no separator, so gameUrl must already end with a
        // slash.
        HttpConnectionUtil.asyncConnect(SDKMeltevia.getInstance().getContext(), gameUrl + "order-abstract/abstract/order/platformcoin/pay/v1", pay_params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                ThreadManager.getInstance().runOnUIThread(() -> {
                    // A transport fault records failMap code 7 and reports callback code 111101.
                    failMap = Constants.getFailExtraMap(7, msg);
                    gameCoinPaymentCallback.onFailed(111101, msg);
                });
            }

            @Override
            public void onComplete(final String response) {
                LogUtil.e("====" + response);
                ThreadManager.getInstance().runOnUIThread(() -> {
                    try {
                        int code = new JSONObject(response).optInt("code");
                        // Only server code 200 lets the component complete the payment. Any other
                        // code records failMap code 2 and reports 111102.
                        if (code == 200) {
                            PocketPayComponent.getInstance().onGameCoinPaymentSuccess(payParams,gameCoinPaymentCallback);
                        } else {
                            failMap = Constants.getFailExtraMap(2, "sdk server code is" + code);
                            gameCoinPaymentCallback.onFailed(111102, "sdk server code is" + code);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        // An unparsable reply records failMap code 6 with the raw response and
                        // reports 111101.
                        failMap = Constants.getFailExtraMap(6, response);
                        gameCoinPaymentCallback.onFailed(111101, e.toString());
                    }
                });
            }
        });

    }

    /**
     * 完成订单
     *
     * @param context  应用上下文对象
     * @param params   完成订单的参数
     * @param callback FinishOrderCallback 完成订单接口的回调函数
     */
    public void finishOrder(final Activity context, FinishOrderParams params, final FinishOrderCallback callback) {

        // appId must be numeric: Integer.parseInt throws on null or non-digits before any request
        // is sent.
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        // This endpoint is a full URL taken from notifyGameSendUrl, not a path appended to
        // gameUrl.
        String gameUrl = configData.getValue("notifyGameSendUrl");
        params.setAppId(Integer.parseInt(appId));
        //data数据
        Map<String, Object> pay_params = new HashMap<>();
        pay_params.put("appId", params.getAppId());
        pay_params.put("gameUserId", params.getGameUserId());
        pay_params.put("roleId", params.getRoleId());
        pay_params.put("gameOrderId", params.getGameOrderId());
        pay_params.put("gameZoneId", params.getGameZoneId());
        pay_params.put("productId", params.getProductId());
        pay_params.put("productName", params.getProductName());
        pay_params.put("productNum", params.getProductNum());
        pay_params.put("amount", params.getAmount());
        pay_params.put("gameCoin", params.getGameCoin());
        pay_params.put("gameExInfo", params.getGameExInfo());
        pay_params.put("ext", params.getExt());
        pay_params.put("purchaseToken", params.getPurchaseToken());
        pay_params.put("transactionID", params.getTransactionID());

        //签名
        LogUtil.e(params.makeSign());
        // The signature is the MD5 of makeSign's string with appKey appended. makeSign is called
        // once for the log and again here.
        pay_params.put("sign", CryptogramUtil.encryptMD5(params.makeSign() + appKey));

        HttpConnectionUtil.asyncConnect(context, gameUrl, pay_params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            // A transport failure reaches the caller as code 1000.
            @Override
            public void onFault(final String msg) {
                // 请求接口失败
                context.runOnUiThread(() -> callback.fail(1000));
            }

            @Override
            public void onComplete(final String response) {
                LogUtil.e("====" + response);
                context.runOnUiThread(() -> {
                    try {
                        // 200 calls finish. Any other code is passed through unchanged. A reply
                        // with no code field gives optInt's 0, so fail(0) is called. An unparsable
                        // reply gives fail(100).
                        int code = new JSONObject(response).optInt("code");
                        //请求接口成功
                        if (code == 200) {
                            callback.finish();
                        } else {
                            callback.fail(code);  //通知返回错误
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.fail(100);
                    }
                });
            }
        });

    }

    /**
     * 异常的订单，通知发货
     *
     * @param activity      支付的activity
     * @param transactionID 交易流水号
     * @param finishType    异常类型
     * @param reason        原因
     * @param exInfo        exInfo
     */
    public void finishExceptionOrder(final Activity activity, String transactionID, int finishType, String reason, String exInfo) {
        // Sends the report and forgets it: both outcomes are only logged, and the caller gets no
        // result.
        String appId = configData.getValue("appId");
        String appKey = configData.getValue("appKey");
        String packageId = configData.getValue("packageId");
        String gameUrl = configData.getValue("gameUrl");

        //data数据
        Map<String, Object> pay_params = new HashMap<>();
        // mergeParam runs first so that the timestamp exists for the signature below.
        mergeParam(pay_params);

        pay_params.put("transactionID", transactionID);
        pay_params.put("finishType", finishType);
        pay_params.put("reason", reason);
        pay_params.put("exInfo", exInfo);

        //签名
        Object timestamp = pay_params.get("timestamp");
        // Signature order: appId, packageId, finishType, transactionID, timestamp, appKey.
        // finishType 10 appends the text 10.
        pay_params.put("sign", CryptogramUtil.encryptMD5(appId + packageId + finishType + transactionID + timestamp + appKey));

        HttpConnectionUtil.asyncConnect(activity, gameUrl + "order-abstract/abstract/order/finish", pay_params, HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault(final String msg) {
                // 请求接口失败
                LogUtil.d("====" + msg);
            }

            @Override
            public void onComplete(final String response) {
                LogUtil.e("====" + response);
            }
        });
    }

    // ---------------------------------------- 以 下 为 私 有 方 法 ----------------------------------------


    /**
     * 解析订单
     *
     * @param response response
     * @param param    原PayParams
     */
    private void parseOrder(String response, PayParams param) {
        // On code 200, data is read as a string and parsed again. optString returns a nested
        // object's JSON text, so the data field may be either an object or an encoded string.
        try {
            JSONObject object = new JSONObject(response);
            int code = object.optInt("code");
            if (code == 200) {
                String data = object.optString("data");
                JSONObject dataJson = new JSONObject(data);
                // Changes the caller's param in place. transactionId and channelResponse always
                // overwrite the current values, and become empty strings when absent. The optional
                // fields below overwrite only when non-empty.
                param.setOrderId(dataJson.optString("transactionId"));
                param.setoExInfo(dataJson.optString("channelResponse"));
                String channelProductId = dataJson.optString("channelProductId");
                if (!TextUtils.isEmpty(channelProductId)) param.setProductId(channelProductId);

                String currency = dataJson.optString("currency");
                if (!TextUtils.isEmpty(currency)) param.setCoinType(currency);
                String channelProductType = dataJson.optString("channelProductType");
                if (!TextUtils.isEmpty(channelProductType)) param.setChannelProductType(channelProductType);
                String gameMoney = dataJson.optString("gameMoney");
                if (!TextUtils.isEmpty(gameMoney)) param.setMoney(gameMoney);
                // A showGameCoin that is not a number, such as "abc", is ignored, and the previous
                // showCoin is kept.
                try {
                    String showGameCoin = dataJson.optString("showGameCoin");
                    if (!TextUtils.isEmpty(showGameCoin)) {
                        param.setShowCoin(Integer.parseInt(showGameCoin));
                    }
                } catch (Exception ignored) {
                }

                createOrderCallBack.onSuccess(param);
            } else {
                // A server code other than 200 is passed through as the failure code. A JSON error
                // becomes -1.
                createOrderCallBack.onFailure(code, "intergrate error:");
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            createOrderCallBack.onFailure(-1, "intergrate parseOrder exception--" + e.getMessage());
        }
    }

    /**
     * Adds the common identity and device fields, overwriting any same-named keys already in the
     * map. sdkVersion and sdkAbstractVersion are added when non-null, even if empty. The channel
     * ids and names are added only when non-empty.
     */
    private void mergeParam(Map<String, Object> pay_params) {
        pay_params.put("appId", configData.getValue("appId"));
        pay_params.put("packageId", configData.getValue("packageId"));
        pay_params.put("channelId", configData.getValue("channelId"));
        pay_params.put("source", 1);
        String sdkVersion = configData.getValue("sdkVersion");
        if (sdkVersion != null) {
            pay_params.put("sdkVersion", sdkVersion);
        }
        String sdkAbstractVersion = configData.getValue("sdkAbstractVersion");
        if (sdkAbstractVersion != null) {
            pay_params.put("sdkAbstractVersion", sdkAbstractVersion);
        }
        String childChannelId = configData.getValue("childChannelId");
        if (!TextUtils.isEmpty(childChannelId)) pay_params.put("childChannelId", childChannelId);
        String childChannelName = configData.getValue("childChannelName");
        if (!TextUtils.isEmpty(childChannelName))
            pay_params.put("childChannelName", childChannelName);
        String subChannelId = configData.getValue("subChannelId");
        if (!TextUtils.isEmpty(subChannelId)) pay_params.put("subChannelId", subChannelId);
        String subChannelName = configData.getValue("subChannelName");
        if (!TextUtils.isEmpty(subChannelName)) pay_params.put("subChannelName", subChannelName);

        pay_params.put("version", AppUtils.getVersionName());
        // 0 when on Wi-Fi, 1 otherwise.
        pay_params.put("network", NetWorkUtil.isWifiConnect() ? 0 : 1);
        pay_params.put("model", Build.MODEL);
        pay_params.put("brand", Build.BRAND);
        pay_params.put("manufacturer", Build.MANUFACTURER);
        pay_params.put("operatorOs", DeviceUtil.getOperatorOs());
        pay_params.put("deviceNo", DeviceUtil.getImei());
        pay_params.put("device", DeviceUtil.getDeviceInfo());
        pay_params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // Milliseconds since the epoch. The signature methods read this same map entry back, so
        // the signed value matches the value sent.
        pay_params.put("timestamp", System.currentTimeMillis());
        pay_params.put("packageName", AppUtils.getPackageName());
        pay_params.put("isp", NetWorkUtil.getNetOperator());
        pay_params.put("resolution", DeviceUtil.getResolution());
        pay_params.put("tz", DateUtil.getTz());
    }

    /**
     * Merges the configured channelExInfo JSON with the per-payment extras into one JSON string
     * under channelExInfo, and per-payment keys win. For example, config {"a":1} with extras a=2,
     * b=3 gives {"a":2,"b":3}. If both are empty, the map comes back empty.
     */
    private Map<String, Object> mergeChannelExtra(Map<String, Object> channelExtraParamsMap) {
        Map<String, Object> payParams = new HashMap<>();
        if (channelExtraParamsMap == null) {
            channelExtraParamsMap = new HashMap<>();
        }
        String configChannelExInfo = configData.getValue("channelExInfo");
        if (TextUtils.isEmpty(configChannelExInfo) && channelExtraParamsMap.isEmpty()) {
            return payParams;
        }
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(configChannelExInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(configChannelExInfo);
            }

            Set<Map.Entry<String, Object>> entries = channelExtraParamsMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            payParams.put("channelExInfo", jsonObject.toString());
        } catch (Exception e) {
            LogUtil.e("mergeChannelExtra error," + e.getMessage());
        }


        return payParams;
    }

    /**
     * Only the first character of sdkAbstractVersion is read as a digit. "2.0.1" gives 2, which
     * selects the new path. "1.9" gives 1, which selects the old path. "v2" fails to parse and
     * also falls back to the old path, as does a null or empty version.
     */
    private String getPayUrl() {
        String oldUrl = "client/abstract/orderAdd";
        String newUrl = "order-abstract/abstract/order/add/v1";
        String sdkVersion = configData.getValue("sdkAbstractVersion");

        StringBuilder stringBuffer = new StringBuilder(configData.getValue("gameUrl"));
        if (sdkVersion == null) {
            stringBuffer.append(oldUrl);
        } else {
            int length = sdkVersion.length();
            if (length <= 0) {
                stringBuffer.append(oldUrl);
            } else {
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
            }
        }
        return stringBuffer.toString();
    }


    /**
     * 调起渠道支付
     *
     * @param activity activity
     * @param param    PayParams
     */
    private void onChannelPay(Activity activity, PayParams param) {

        // Hands the order to PocketPayComponent. The channel's result reaches the game through
        // that component, not here.
        AbsProcessEventHelper.trackProcessEvent(55000);
        PocketPayComponent.getInstance().pay(activity, param);
    }
}

/*
 * Starts a WeChat payment from a JSON order string and relays the outcome to a listener. pay
 * parses appid and the signed order fields, copies appid into WxPay.APP_ID, registers the app and
 * sends a PayReq. The result arrives later, only when the code receiving WeChat SDK responses
 * calls handleOnResp, which reports through the payListener field that pay stored. One shared
 * instance holds that field, so the most recent pay call's listener receives every response.
 */
package com.renlara.pay.channel.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renlara.pay.OnPayListener;
import com.renlara.pay.PayLog;
import com.renlara.pay.channel.IPayChannel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WechatPayChannel implements IPayChannel {

    public static final String TAG = "WechatPay";
    private OnPayListener payListener;

    private WechatPayChannel() {

    }

    /**
     * Holder-class initialization creates the instance lazily on first use and only once.
     */
    private static final class InstanceHolder {
        static final WechatPayChannel INSTANCE = new WechatPayChannel();
    }

    public static synchronized WechatPayChannel getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void pay(Activity activity, Map<String, Object> mapInfo, OnPayListener listener) {
        payListener = listener;
        // A missing orderInfo becomes the text "null", which JSONObject rejects; the catch below
        // reports that as 6011.
        final String wechatOrderInfo = String.valueOf(mapInfo.get("orderInfo"));

        try {
            PayLog.d(TAG, "wechatOrderInfo:" + URLDecoder.decode(wechatOrderInfo, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            PayLog.d(TAG, e.getMessage());
        }

        try {
            JSONObject json = new JSONObject(wechatOrderInfo);
            // getString throws on any missing key here or below, and the catch reports that as
            // 6011 with the exception message.
            String wxPayAppId = json.getString("appid");
            // Stored globally before the install check, so it is overwritten by every order, even
            // one that then fails.
            WxPay.APP_ID = wxPayAppId;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, wxPayAppId, true);
            if (!api.isWXAppInstalled()) {
                // Uses the listener argument and returns before onStartPay, so a missing WeChat
                // app produces only this failure, code 111111.
                listener.onPayFail(111111, "用户未安装微信!");
                return;
            }
            api.registerApp(wxPayAppId);

            PayReq req = new PayReq();
            req.appId = wxPayAppId;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // onStartPay runs synchronously on the caller's thread, before the request is handed
            // to WeChat.
            if (this.payListener != null) {
                this.payListener.onStartPay();
            }

            api.sendReq(req);
        } catch (Exception e) {
            if (this.payListener != null) {
                this.payListener.onPayFail(6011, e.getMessage());
            }
        }

    }

    public void handleOnReq(BaseReq baseReq) {
        PayLog.d(TAG, " ====== handleonReq =====:" + baseReq);
    }

    public void handleOnResp(BaseResp baseResp) {
        PayLog.d(TAG, " ====  handleOnResp ,resp:" + baseResp.toString() + " === ");
        // Success needs both type 5 and errCode 0. A response of another type with errCode 0 falls
        // to the else branch and is reported as onPayFail(0, errStr).
        if (baseResp.getType() == 5 && baseResp.errCode == 0) {
            if (this.payListener != null) {
                this.payListener.onPaySuccess();
            }
        } else {
            // 错误码:-1，支付结果：失败
            // 错误码:-2，支付结果：用户取消
            if (baseResp.errCode == -2) {
                if (this.payListener != null) {
                    this.payListener.onPayCancel();
                }
            } else {
                if (this.payListener != null) {
                    // Passes WeChat's own code and text through, e.g. -1 with whatever errStr the
                    // SDK set.
                    this.payListener.onPayFail(baseResp.errCode, baseResp.errStr);
                }
            }
        }
    }

    public void handleIntent(Intent intent, Context context) {
        PayLog.d(TAG, " ====== handleIntent =====:" + intent.getData());
    }

    /**
     * 判断是否安装了微信
     *
     * @param context 上下文
     * @return 是否安装
     */
    @Deprecated
    private boolean isWechatAvailable(Context context) {
        // Scans every installed package for the WeChat package name; pay checks with
        // api.isWXAppInstalled instead.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


}

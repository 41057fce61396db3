/*
 * Registers the device with the XG push service, then sends the returned token to the backend
 * through RegisterTokenRequest. initPushConfig writes the debug flag and the vendor channel ids
 * and keys into XGPushConfig. On a successful push registration the token flows into
 * registerRequest. A failure at either stage reaches the caller's IPushCallback.onRegisterFail
 * with that stage's own code and message. Only a successful backend request calls
 * onRegisterSuccess.
 */
package com.renlara.internal.register;

import android.content.Context;

import com.renlara.internal.bean.PushConfig;
import com.renlara.internal.bean.PushRegisterBean;
import com.renlara.internal.interfaces.IPushCallback;
import com.renlara.internal.request.RegisterTokenRequest;
import com.renlara.logcat.LogUtil;
import com.renlara.network.RequestCallBack;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class Road7SDKPush {

    private Road7SDKPush() {
    }

    private static Road7SDKPush instance;

    /**
     * Created on the first call and reused afterwards; the check and the assignment are not under
     * a lock.
     */
    public static Road7SDKPush getInstance() {
        if (instance == null) {
            instance = new Road7SDKPush();
        }
        return instance;
    }

    /**
     * 初始化Tpush 配置
     */
    public void initPushConfig(Context context, PushConfig pushInfo) {
        // 调试开关
        XGPushConfig.enableDebug(context, pushInfo.isDebug);
        // 打开第三方推送开关
        XGPushConfig.enableOtherPush(context, true);
        // 配置小米平台参数
        XGPushConfig.setMiPushAppId(context, pushInfo.xiaomiPushAppId);
        // Each vendor channel gets both an id and a key, taken from PushConfig as given, with no
        // null or empty check here.
        XGPushConfig.setMiPushAppKey(context, pushInfo.xiaomiPushAppKey);
        // 配置魅族平台参数
        XGPushConfig.setMzPushAppId(context, pushInfo.meizuPushAppId);
        XGPushConfig.setMzPushAppKey(context, pushInfo.meizuPushAppKey);
        // 配置OPPO平台参数
        XGPushConfig.setOppoPushAppId(context, pushInfo.oppoPushAppId);
        XGPushConfig.setOppoPushAppKey(context, pushInfo.oppoPushAppKey);
    }


    /**
     * 注册到SDK
     */
    public void registerToSDK(final Context context, final PushRegisterBean pushRegisterBean, final IPushCallback callBack) {
        // Registration is asynchronous; callBack is used in both branches, so it must be non-null
        // or the callback will throw later, not here.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.d("TPush", "tpns注册成功，设备token为：" + data);
                // The token is taken from data through toString(), and the bean is passed
                // unchanged to the backend request.
                registerRequest(data.toString(), pushRegisterBean, callBack);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("TPush", "tpns注册失败，错误码：" + errCode + ",错误信息：" + msg);
                // Error codes here come from the push library, while the failures in
                // registerRequest carry backend codes, so one onRegisterFail receives codes from
                // two sources.
                callBack.onRegisterFail(errCode, msg);
            }
        });
    }

    /**
     * 注册到SDK 请求
     */
    private void registerRequest(String token, PushRegisterBean pushRegisterBean, final IPushCallback callBack) {
        RegisterTokenRequest request = new RegisterTokenRequest(token, pushRegisterBean);
        // enqueue runs the request in the background; the result comes back only through these
        // callbacks.
        request.enqueue(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                LogUtil.d("TPush", "Road7注册成功");
                // The server's message string is passed on to the caller as is.
                callBack.onRegisterSuccess(message);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("TPush", "Road7注册失败，错误码：" + code + ",错误信息：" + message);
                callBack.onRegisterFail(code, message);
            }
        });
    }

}

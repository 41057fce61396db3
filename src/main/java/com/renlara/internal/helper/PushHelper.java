/*
 * Registration makes two calls on Road7SDKPush: the config first, then registerToSDK with this
 * object as the callback. One shared instance therefore receives every registration result. Only
 * failures reach the layer; a success is only logged.
 */
package com.renlara.internal.helper;

import android.content.Context;

import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.bean.PushConfig;
import com.renlara.internal.bean.PushRegisterBean;
import com.renlara.internal.interfaces.IPushCallback;
import com.renlara.internal.register.Road7SDKPush;
import com.renlara.logcat.LogUtil;

/**
 * Registers push for the integration layer: TPNS with the asset's settings, then the token with the
 * server for the game's key. A failure goes to SDKHelper.registerPushFail.
 */
public class PushHelper implements IPushCallback {
    private static PushHelper instance;

    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * TPNS here registers only when the game calls registerPush, so nothing starts by itself.
     */
    public void setAutoInit(boolean enable) {
    }

    public void registerPush(Context context, String pushKey, PushConfig pushConfig) {
        // The config goes in before registering, so the registration that follows has it.
        Road7SDKPush.getInstance().initPushConfig(context, pushConfig);
        Road7SDKPush.getInstance().registerToSDK(context, new PushRegisterBean(pushKey), this);
    }

    @Override
    public void onRegisterSuccess(String pushToken) {
        LogUtil.d("TPush", "push registered: " + pushToken);
    }

    @Override
    public void onRegisterFail(int code, String msg) {
        // The code and message pass through unchanged.
        SDKHelper.registerPushFail(code, msg);
    }
}

/*
 * Lazy singleton whose initSDK passes the activity and SDKHelper::onPrivacyAgreed to
 * Road7Platform. The InitCallBack then passes the outcome on.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.interfaces.InitCallBack;

/**
 * Inits the platform SDK for the integration layer. The player's privacy agreement is passed on
 * to SDKHelper; once the platform is up, anti-addiction and analytics start and SDKHelper hears
 * the result.
 */
public class InitHelper {
    private static InitHelper instance;

    public static synchronized InitHelper getInstance() {
        if (instance == null) {
            instance = new InitHelper();
        }
        return instance;
    }

    public void initSDK(final Activity activity, final SDKConfigData configData) {
        Road7Platform.getInstance().initSDK(activity, SDKHelper::onPrivacyAgreed, new InitCallBack() {
            @Override
            public void initSuccess() {
                // Anti-addiction and analytics are started before SDKHelper.initSuccess, so both
                // are running by the time the game is told that init succeeded.
                AntiAddictManager.getInstance().initAntiSdk(activity, configData);
                AnalysisPlugin.getInstance().init();
                SDKHelper.initSuccess();
            }

            @Override
            public void initFail(int code, String msg) {
                // Code and message are passed through unchanged; on failure neither anti-addiction
                // nor analytics is started.
                SDKHelper.initFail(code, msg);
            }
        });
    }
}

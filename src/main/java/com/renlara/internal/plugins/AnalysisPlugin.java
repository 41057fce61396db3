/*
 * Wraps the shared AnalysisEventManager in a lazily created singleton that forwards account, role,
 * level, payment and activity lifecycle events to it. init does nothing until
 * PrivacyUtil.isShowPrivacy() returns true. It then takes the Application from BaseCache and the
 * config from MelteviaSDK, passes both to initAnalysis, and sets isInit so later calls return
 * early. The event and lifecycle methods forward straight through without checking isInit, so what
 * happens to events sent before init is up to AnalysisEventManager.
 */
package com.renlara.internal.plugins;

import android.app.Activity;
import android.app.Application;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.internal.BuildConfig;
import com.renlara.logcat.LogUtil;
import com.renlara.plugin.analysis.AnalysisEventManager;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.utils.PrivacyUtil;

public class AnalysisPlugin {

    /**
     * Set only after initAnalysis returns without throwing, so a failed attempt leaves it false
     * and the next init call tries again.
     */
    private boolean isInit = false;
    /**
     * volatile makes the double-checked locking in getInstance work: no thread can see the field
     * set before the constructor has finished.
     */
    private static volatile AnalysisPlugin instance;

    private AnalysisPlugin() {

    }

    public static AnalysisPlugin getInstance() {
        if (null == instance) {
            synchronized (AnalysisPlugin.class) {
                // Second check inside the lock: two threads can both pass the outer check, and
                // only the first to enter may create the instance.
                if (null == instance) {
                    instance = new AnalysisPlugin();
                }
            }
        }
        return instance;
    }


    /**
     * Fetched once, when this singleton is built, so every forwarding method below talks to the
     * same manager object.
     */
    private final AnalysisEventManager analysisEventManager = AnalysisEventManager.Companion.getInstance();

    public void init() {
        // A call made before privacy is shown is dropped, not queued, so init must be called again
        // once isShowPrivacy turns true.
        if (!PrivacyUtil.isShowPrivacy() || isInit) {
            return;
        }
        try {
            // The cached application is cast to Application; a failed cast or any exception from
            // the config lookup or initAnalysis is caught and logged, and isInit stays false.
            Application application = (Application) BaseCache.getInstance().getApplication();
            SDKConfigData sdkConfigData = MelteviaSDK.getData(application);
            analysisEventManager.initAnalysis(application, false, sdkConfigData, BuildConfig.SDK_BUILD_NAME);
            isInit = true;
            LogUtil.e("initAnalysisPlugin success");
        } catch (Exception e) {
            LogUtil.e("initAnalysisPlugin error:" + e);
        }
    }

    /**
     * 注册事件
     */
    public void onEventRegister(String accountId) {
        analysisEventManager.onEventRegister(accountId);
    }

    /**
     * 更新账号事件
     */
    public void onEventUpdateAccount() {
        analysisEventManager.onEventUpdateAccount();
    }

    /**
     * 登录事件
     */
    public void onEventLogin(String accountType, String accountId, boolean isRegister) {
        analysisEventManager.onEventLogin(accountType, accountId, isRegister);
    }

    /**
     * 创建游戏角色事件
     */
    public void onEventCreateGameRole(String gameRoleId, String gameRoleName) {
        analysisEventManager.onEventCreateGameRole(gameRoleId, gameRoleName);
    }

    /**
     * 游戏角色等级升级事件
     */
    public void onEventUpdateLevel(int gameRoleLevel) {
        analysisEventManager.onEventUpdateLevel(gameRoleLevel);
    }

    /**
     * 支付事件
     */
    public void onEventPay(PayParams payParams, String orderId, Boolean payStatus) {
        analysisEventManager.onEventPay(payParams, orderId, payStatus);
    }

    public void onCreate(Activity activity) {
        analysisEventManager.onAnalysisCreate(activity);
    }

    public void onResume(Activity activity) {
        analysisEventManager.onAnalysisResume(activity);
    }

    public void onPause(Activity activity) {
        analysisEventManager.onAnalysisPause(activity);
    }
}

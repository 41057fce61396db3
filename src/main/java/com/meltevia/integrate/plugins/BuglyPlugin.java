/*
 * Starts the crash-report library once per process, finding its entry class by name through
 * reflection so this module compiles without it. init does nothing until privacy consent is
 * recorded, and nothing after a first success. Any failure is only logged and leaves the plugin
 * ready to retry.
 */
package com.meltevia.integrate.plugins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.utils.PrivacyUtil;

import java.lang.reflect.Method;

public class BuglyPlugin {

    @SuppressLint("StaticFieldLeak")
    private volatile static BuglyPlugin buglyPlugin;

    private boolean isInit = false;

    private BuglyPlugin() {

    }

    /**
     * Double-checked locking: the volatile field lets the second null check inside the lock see an
     * instance published by another thread.
     */
    public static BuglyPlugin getInstance() {
        if (buglyPlugin == null) {
            synchronized (BuglyPlugin.class) {
                if (buglyPlugin == null) {
                    buglyPlugin = new BuglyPlugin();
                }
            }
        }
        return buglyPlugin;
    }

    public void init() {

        if (!PrivacyUtil.isShowPrivacy() || isInit) {
            return;
        }

        try {
            Context context = BaseCache.getInstance().getApplication();
            SDKConfigData sdkConfigData = MelteviaSDK.getData(context);

            String buglyAppId = sdkConfigData.getValue("buglyAppId");
            // An empty app id is turned into an exception so the catch below logs it and isInit
            // stays false.
            if (TextUtils.isEmpty(buglyAppId)) {
                throw new NullPointerException("buglyAppId 未配置!");
            }

            String crashreportClassName = "com.tencent.bugly.crashreport.CrashReport";

            Class<?> clazz = Class.forName(crashreportClassName);
            // The lookup needs the exact signature (Context, String, primitive boolean);
            // Boolean.TYPE is used because Boolean.class would not match a primitive parameter.
            Method method = clazz.getMethod("initCrashReport", android.content.Context.class, String.class, Boolean.TYPE);
            method.invoke(null, context, buglyAppId, false);
            // isInit becomes true only after the reflective call returns, so a class-not-found or
            // invocation failure is retried on the next init.
            isInit = true;
            LogUtil.e("init BuglyPlugin success");
        } catch (Exception e) {
            LogUtil.e("init BuglyPlugin error:" + e);
        }

    }


}

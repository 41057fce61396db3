/*
 * Lazy singleton that maps application and activity lifecycle calls onto Road7Platform and
 * AnalysisPlugin, always in that order. Methods with empty bodies accept the event and do nothing.
 * onDestroy reaches only the platform.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.sdk.Road7Platform;

/**
 * Hands the game's lifecycle to the platform SDK and analytics. Calls the platform has no use for
 * do nothing.
 */
public class LifeCycleHelper {
    private static LifeCycleHelper instance;

    public static synchronized LifeCycleHelper getInstance() {
        if (instance == null) {
            instance = new LifeCycleHelper();
        }
        return instance;
    }

    /**
     * The platform starts with the layer's settings: isDebug "1" is debug, splashDirection "0" is
     * landscape.
     */
    public void applicationOnCreate(Application application) {
        // The literal is compared on the left, so a null value from getValue makes the flag false.
        // For example, a missing isDebug means not debug, and a splashDirection of "1" means not
        // landscape.
        SDKConfigData configData = MelteviaSDK.getData(application);
        Road7Platform.getInstance().initApplication(application, "1".equals(configData.getValue("isDebug")),
                "0".equals(configData.getValue("splashDirection")));
    }

    public void applicationAttachBaseContext(Context context) {
    }

    public void activityAttachBaseContext(Context newBase) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Road7Platform.getInstance().onCreate(activity);
        // The platform is told before analytics, here and in onResume and onPause.
        AnalysisPlugin.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        Road7Platform.getInstance().onResume();
        AnalysisPlugin.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        Road7Platform.getInstance().onPause();
        AnalysisPlugin.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        // Only the platform is told; analytics gets no destroy call.
        Road7Platform.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * With an activity the platform asks the player with its exit dialog and the game hears 1;
     * without one the game's default back handling runs (0).
     */
    public void exit(Activity activity, BackCallBack callBack) {
        if (activity == null) {
            // With no activity, the platform is never called and 0 is reported at once.
            callBack.onBack(0);
            return;
        }
        Road7Platform.getInstance().onBackPressed(activity);
        // 1 is reported as soon as onBackPressed returns; this method does not wait for any answer
        // itself.
        callBack.onBack(1);
    }
}

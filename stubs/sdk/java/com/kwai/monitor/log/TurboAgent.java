package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Kuaishou's ad-attribution reporting. Not Kuaishou's SDK: no event leaves the
 * device. Events are written to the log under the app they are reported for (with debug on);
 * those before init are dropped, as there is no app to report them for. onOrderPayed takes the
 * whole amount the code passes.
 */
public class TurboAgent {

    private static final String TAG = "TurboAgentStandIn";
    private static TurboConfig config;

    public static void init(TurboConfig config) {
        TurboAgent.config = config;
    }

    public static void onRegister() {
        report("register");
    }

    public static void onGameCreateRole(String roleName) {
        report("create_role " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        report("upgrade_role " + level);
    }

    public static void onOrderPayed(int amount) {
        report("order_payed " + amount);
    }

    public static void onAppActive() {
        report("app_active");
    }

    public static void onPageResume(Activity activity) {
        report("page_resume " + activity.getLocalClassName());
    }

    public static void onPagePause(Activity activity) {
        report("page_pause " + activity.getLocalClassName());
    }

    private static void report(String event) {
        if (config == null) {
            Log.w(TAG, "not initialised, dropped " + event);
        } else if (config.debug) {
            Log.d(TAG, config.appId + "/" + config.appName + "/" + config.appChannel + " " + event);
        }
    }
}

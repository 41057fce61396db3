/*
 * Holds one process-wide wrapper around the Application, created by the first init call. That
 * first call also registers the activity lifecycle callback from ActivityStackUtils, so activity
 * tracking starts along with the cache. getInstance throws Road7Exception until init has run.
 */
package com.renlara.sdk.common.cache;

import android.app.Application;
import android.content.Context;

import com.renlara.sdk.common.exception.Road7Exception;
import com.renlara.sdk.common.utils.ActivityStackUtils;

/**
 * 对Applicati应用上下文管理类
 */
public class ApplicationCache
{
    private static volatile ApplicationCache sCache;

    private final Application mAppContext;

    /**
     * Static flag, separate from the instance; init sets it true, and setApplicationCheck can
     * change it at any time.
     */
    private static boolean applicationCheck;

    public static boolean isApplicationCheck() { return applicationCheck; }

    public static void setApplicationCheck(boolean applicationCheck)
    {
        ApplicationCache.applicationCheck = applicationCheck;
    }

    public Context getApplication() {
        return mAppContext;
    }

    public Context getApplicationContext()
    {
        // Asks the Application for its context instead of returning mAppContext directly as
        // getApplication does.
        return mAppContext.getApplicationContext();
    }

    private ApplicationCache(Application appContext) {
        this.mAppContext = appContext;
        // Runs only when the instance is first built, so repeated init calls do not register the
        // callback again.
        this.mAppContext.registerActivityLifecycleCallbacks(ActivityStackUtils.getAppLifecycleCallback());
    }

    public static ApplicationCache getInstance()
    {

        if (sCache == null) {
            throw new Road7Exception("get(Context) never called");
        }

        return sCache;
    }

    /**
     * @desc: 初始化ApplicationContext管理类对象.
     */
    public static void init(Application cxt) {
        synchronized (ApplicationCache.class) {
            if (sCache == null) {
                synchronized (ApplicationCache.class) {
                    if (sCache == null) {
                        sCache = new ApplicationCache(cxt);
                    }
                }
            }
            // Set on every init call, including calls that find the instance already built.
            applicationCheck = true;
        }
    }
}

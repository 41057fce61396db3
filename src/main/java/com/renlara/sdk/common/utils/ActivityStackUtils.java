/*
 * Tracks the app's activities in a static stack and counts how many are started, fed by the
 * lifecycle callbacks that getAppLifecycleCallback returns once the Application registers them.
 * Creation pushes an Activity; destruction hides its keyboard, calls finish and removes it. The
 * start/stop counter drives isAppForeground and logs switches between foreground and background.
 * finishActivity and hasActivity match entries by class name. Activities created before
 * registration are never added.
 */
package com.renlara.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renlara.logcat.LogUtil;

import java.util.Stack;

/**
 * 用于管理和跟踪 App 中的 所有 {@link Activity}, 以便于管理中关闭App和后台事件的处理
 * 在你的 {@link Application} 中添加如下代码以激活管理工具:
 * <pre>
 * {@literal @}Override
 * public void onCreate() {
 * &#032;&#032;&#032;&#032;super.onCreate();
 * &#032;&#032;&#032;&#032;registerActivityLifecycleCallbacks(ActivityStackUtils.getAppLifecycleCallback());
 * }
 * </pre>
 */
public class ActivityStackUtils {

    /**
     * ActivityStack
     */
    private static final Stack<Activity> activities = new Stack<>();

    /**
     * 当前处于 started 状态的 {@link Activity} 数量
     */
    private static int activityStartCount;

    /**
     * Each call builds a new callbacks object, but all of them update the same static stack and
     * counter, so registering it twice counts each event twice.
     */
    public static Application.ActivityLifecycleCallbacks getAppLifecycleCallback() {
        return new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting started activities rather than resumed ones keeps the count above zero
                // while moving between two of them: B starts (2) before A stops (1).
                activityStartCount++;
                if (activityStartCount == 1) {
                    LogUtil.e("后台切换到前台");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching 0 means no Activity is started, which is what isAppForeground reads.
                activityStartCount--;
                if (activityStartCount == 0) {
                    LogUtil.e("前台切换到后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Through removeActivity this also hides the keyboard and calls finish on the
                // Activity being destroyed.
                removeActivity(activity);
            }
        };
    }

    /**
     * 关闭 Activity
     */
    public static void finishActivity(Class<?> tClass) {
        // Compares fully qualified names, so only the exact class matches, not subclasses, and
        // every matching instance is finished.
        for (Activity activity : activities) {
            if (tClass.getName().equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 检查 Activity 是否存在
     *
     * @param tClass tClass
     * @return boolean
     */
    public static boolean hasActivity(Class<?> tClass) {
        // The last matching instance in the stack decides the result, so an older live instance is
        // ignored if the newest one is finishing.
        Activity matchedActivity = null;
        for (Activity activity : activities) {
            if (tClass.getName().equals(activity.getClass().getName())) {
                matchedActivity = activity;
            }
        }

        boolean result = false;
        if (matchedActivity != null) {
            // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = !(matchedActivity.isDestroyed() || matchedActivity.isFinishing());
            } else {
                result = !matchedActivity.isFinishing();
            }
        }

        return result;
    }

    /**
     * 将 Activity 添加进 ActivityStack
     *
     * @param activity activity
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 将 Activity 从 ActivityStack 中移除
     *
     * @param activity activity
     */
    public static void removeActivity(Activity activity) {
        // The keyboard is hidden first, while the window may still hold its focused view.
        hideSoftKeyBoard(activity);
        activity.finish();
        activities.remove(activity);
    }

    /**
     * 移除所有的 Activity
     *
     * @param application application
     */
    public static void removeAllActivity(Application application) {
        // Entries are finished inside the loop and the stack is cleared only afterwards, since
        // removing during the for-each would break its iterator.
        for (Activity activity : activities) {
            hideSoftKeyBoard(activity);
            activity.finish();
        }

        activities.clear();
    }

    public static void quit(Application application) {
        removeAllActivity(application);
    }

    /**
     * 判断是否在前台
     *
     * @return {@code true}: 在前台<br>{@code false}: 在后台
     */
    public static Boolean isAppForeground() {
        // True while at least one Activity is between onStart and onStop.
        return activityStartCount > 0;
    }

    /**
     * 缩回软键盘
     */
    private static void hideSoftKeyBoard(Activity activity) {
        // 获取当前Activity的焦点
        View focusedView = activity.getCurrentFocus();

        // 获取 InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focusedView != null) {
            // 隐藏
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

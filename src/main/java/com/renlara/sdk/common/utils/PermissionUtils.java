/*
 * Wraps runtime permission checks and requests around one lazily created shared instance, which
 * holds the caller's callback between a request and its answer. requestPermission asks only for
 * permissions not yet granted. The host must forward its onRequestPermissionsResult and
 * onActivityResult calls here for the stored callback to hear the outcome. Special permissions
 * added through addSpecialPermission are checked again five seconds after an activity result
 * carrying the special request code. Below API 23 every check reports granted.
 */
package com.renlara.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renlara.sdk.common.cache.BaseCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 权限相关工具类
 */
public class PermissionUtils {

    /**
     * Accepted by onRequestPermissionsResult, which then counts only the first grant result, but
     * requestPermission itself never sends this code.
     */
    private static final int REQUEST_SINGLE_PERMISSION = 9527;
    private static final int REQUEST_MULTIPLE_PERMISSION = 124;
    /**
     * Only an activity result carrying this code starts the delayed special-permission check.
     */
    private static final int REQUEST_SPECIAL_PERMISSION = 1010;
    private static PermissionUtils instance;

    /**
     * Kept in insertion order without duplicates; only SYSTEM_ALERT_WINDOW and WRITE_SETTINGS
     * entries are acted on.
     */
    private final List<String> mSpecialPermissions = new ArrayList<>();//需要动态申请的特殊权限列表
    /**
     * Callback of the latest requestPermission call that got past its early checks; each later
     * call replaces it, so only the newest caller hears results.
     */
    private AskPermissionCallBack callback;

    private PermissionUtils() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so all callers
     * share the stored callback and the special list.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public void addSpecialPermission(String specialPermission) {
        if (mSpecialPermissions.contains(specialPermission)) {
            return;
        }
        mSpecialPermissions.add(specialPermission);
    }

    /**
     * Checks against the application context from BaseCache; before API 23 permissions are granted
     * at install, so true is returned without a check.
     */
    public static boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(BaseCache.getInstance().getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    //权限申请回调
    public interface AskPermissionCallBack {
        //是否允许权限
        void result(boolean isGranted);
    }

    /**
     * An empty list reports true once. Otherwise the callback fires once for each recognised
     * special permission, so adding both known kinds produces two results, and unrecognised
     * entries produce none.
     */
    private void checkSpecialPermission(Activity activity) {
        if (mSpecialPermissions.isEmpty()) {
            callback.result(true);
            return;
        }
        for (String spPermission : mSpecialPermissions) {
            if (Objects.equals(spPermission, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                getOverlayPermission(activity);
            } else if (Objects.equals(spPermission, Manifest.permission.WRITE_SETTINGS)) {
                getWriteSettingsPermission(activity);
            }
        }
    }

    /**
     * Reports whether the app may draw overlays; a null activity returns without calling back.
     */
    private void getOverlayPermission(Activity activity) {
        if (null == activity) {
            return;
        }
        boolean isOk;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isOk = true;
        } else {
            isOk = Settings.canDrawOverlays(activity);
        }
        callback.result(isOk);
    }

    /**
     * Reports whether the app may change system settings, handled the same way as the overlay
     * check.
     */
    private void getWriteSettingsPermission(Activity activity) {
        if (null == activity) {
            return;
        }
        boolean isOk;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isOk = true;
        } else {
            isOk = Settings.System.canWrite(activity);
        }
        callback.result(isOk);
    }

    public void requestPermission(Activity activity, String reqPermission, AskPermissionCallBack callback) {
        requestPermission(activity, new String[]{reqPermission}, callback);
    }

    /**
     * A null activity reports false and a null or empty array reports true, both without storing
     * the callback. Only permissions not yet granted are requested, always under
     * REQUEST_MULTIPLE_PERMISSION, including calls from the single-permission overload.
     */
    public void requestPermission(Activity activity, String[] reqPermissions, AskPermissionCallBack callback) {
        if (activity == null) {
            callback.result(false);
            return;
        }
        if (reqPermissions == null || reqPermissions.length == 0) {
            callback.result(true);
            return;
        }
        this.callback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0才用动态权限
            callback.result(true);
            return;
        }
        List<String> needRequest = new ArrayList<>();
        for (String permission : reqPermissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }

        if (!needRequest.isEmpty()) {
            //申请未允许的权限
            ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[0]), REQUEST_MULTIPLE_PERMISSION);
        } else {
            //全部已允许
            callback.result(true);
        }
    }

    /**
     * Handles only the two runtime request codes and does nothing when no callback is stored. For
     * the multiple code every result must be granted, so [GRANTED, DENIED] reports false; for the
     * single code only the first result is checked.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_MULTIPLE_PERMISSION || requestCode == REQUEST_SINGLE_PERMISSION) {
            if (callback == null) {
                return;
            }
            // An empty result, from a cancelled or interrupted request, grants nothing.
            boolean isAllOk = grantResults.length > 0;
            switch (requestCode) {
                case REQUEST_MULTIPLE_PERMISSION:
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isAllOk = false;
                            break;
                        }
                    }
                    break;
                case REQUEST_SINGLE_PERMISSION:
                    if (grantResults.length == 0 || !(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        isAllOk = false;
                    }
                    break;
                default:
                    break;
            }
            //申请具体权限，回调
            callback.result(isAllOk);
        }
    }

    //回调特殊权限 设置结果
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SPECIAL_PERMISSION) {
            return;
        }

        if (activity == null) {
            return;
        }
        //延迟5秒后检查特殊权限
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.this.checkSpecialPermission(activity);
            }
        }, 5 * 1000);
    }
}

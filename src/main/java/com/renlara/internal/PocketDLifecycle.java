/*
 * Routes application and activity lifecycle events, activity results, intents and configuration
 * changes to the PocketSDK singleton. Runtime permissions are handled here instead, and their
 * outcome is reported through the AskPermissionCallBack held by SDKListenerManager: "0" when all
 * are held or granted, "1" otherwise. The per-activity hooks use the activity field inherited from
 * ActivityListenerAdapter. Back presses are decided by PocketSDK, whose callback code selects the
 * default back behaviour or a game exit.
 */
package com.renlara.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.internal.sdk.PocketSDK;

import java.util.List;

import kotlin.collections.ArrayDeque;

public class PocketDLifecycle extends ActivityListenerAdapter {


    /**
     * The superclass handler runs before PocketSDK receives the activity and saved state.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        PocketSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause() {
        PocketSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume() {
        PocketSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop() {
        PocketSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy() {
        PocketSDK.getInstance().onDestroy(activity);
    }

    /**
     * Below API 23 every permission counts as held.
     */
    private boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(Activity activity, int requestCode, String[] permissions) {
        // A null permission array, null activity or missing callback ends the call with no result
        // delivered, so the requester is never notified.
        if (null == permissions) {
            return;
        }

        if (activity == null) {
            return;
        }

        AskPermissionCallBack askPermissionCallBack = SDKListenerManager.getInstance().getAskPermissionCallBack();

        if (askPermissionCallBack == null) {
            return;
        }

        // Kotlin's ArrayDeque implements MutableList, so it serves as a java.util.List here and
        // keeps the permissions in the order they were given.
        List<String> realNeedRequestPermissions =  new ArrayDeque<>();

        for (String needRequestPermission:permissions) {
            if (!hasPermission(activity,needRequestPermission)) {
                realNeedRequestPermissions.add(needRequestPermission);
            }
        }

        // If every permission is already held, success is reported at once and no system dialog is
        // shown. For example, with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is
        // requested.
        if (realNeedRequestPermissions.size() == 0) {
            askPermissionCallBack.result("0");
            return;
        }

        // The outcome arrives later in onRequestPermissionsResult, which does not check
        // requestCode, so every permission result reaching this adapter goes to the current
        // callback.
        ActivityCompat.requestPermissions(activity, realNeedRequestPermissions.toArray(new String[0]),requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AskPermissionCallBack askPermissionCallBack = SDKListenerManager.getInstance().getAskPermissionCallBack();
        if (askPermissionCallBack == null) {
            return;
        }
        // A single denial, or an empty grantResults array from a cancelled request, reports "1".
        // All granted reports "0".
        boolean isNotPermissionAllowed = grantResults.length == 0;
        // The loop stops at the first denied entry. For example, grants [0, -1, 0] report "1".
        for (int grant:grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                isNotPermissionAllowed = true;
                break;
            }
        }
        if (isNotPermissionAllowed) {
            askPermissionCallBack.result("1");
        } else {
            askPermissionCallBack.result("0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void applicationOnCreate(Application application) {
        PocketSDK.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        PocketSDK.getInstance().applicationAttachBaseContext(base);
    }

    @Override
    public void onRestart() {
        PocketSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart() {
        PocketSDK.getInstance().onStart(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PocketSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
        PocketSDK.getInstance().activityAttachBaseContext(newBase);
    }

    @Override
    public void applicationInit(Application application) {
        PocketSDK.getInstance().applicationInit(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void backPressed() {
        // Code 0 from PocketSDK keeps the normal back behaviour, and any other code exits the game
        // through SDKHelper.
        PocketSDK.getInstance().backPressed(activity, code -> {
            if (code == 0) {
                superBackPressed();
            } else {
                SDKHelper.gameExit();
            }
        });
    }

    /**
     * This gives the callback a route to the superclass's backPressed. Calling backPressed() from
     * the lambda would re-enter this override and ask PocketSDK again.
     */
    private void superBackPressed(){
        super.backPressed();
    }
}

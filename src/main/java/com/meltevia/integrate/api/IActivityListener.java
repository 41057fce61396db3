/*
 * Contract a lifecycle plugin implements to follow the game from application setup and
 * base-context attachment through each activity stage to onDestroy. Application-level and
 * activity-level events arrive through separate methods, for example
 * applicationOnConfigurationChanged and activityOnConfigurationChanged, so an implementation
 * chooses which level it reacts to.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The lifecycle plugin: application and activity events handed on by SDKMeltevia, plus back
 * presses and permission requests.
 */
public interface IActivityListener {
    void applicationInit(Application application);

    void applicationOnCreate(Application application);

    void beforeAttachBaseContext(Context context);

    void applicationAttachBaseContext(Context context);

    void activityAttachBaseContext(Context context);

    void launchActivityOnCreate(Activity activity, Bundle savedInstanceState);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityOnConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onBackPressed();

    /**
     * Answers the game's BackPressedCallBack.
     */
    void backPressed();

    void onNewIntent(Intent intent);

    /**
     * Same arguments as IActivities.onActivityResult, without the activity that IShareLifecycle
     * passes.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop();

    void onDestroy();

    /**
     * Answers the AskPermissionCallBack that SDKMeltevia registered.
     */
    void requestPermission(Activity context, int requestCode, String[] reqPermissions);

    void checkPermission(Activity context, int requestCode, String[] reqPermissions);

    void openPermissionsSetting(Activity context, int requestCode, String[] reqPermissions);

    /**
     * Android's permission answer: grantResults holds one entry per name in permissions, in the
     * same order, and requestCode matches it to its request.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onWindowFocusChanged(boolean hasFocus);

    void onRestart();
}

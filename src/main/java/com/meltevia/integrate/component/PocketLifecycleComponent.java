/*
 * Lazily created singleton forwarding every application and activity lifecycle event, back press
 * and permission call to one IActivityListener. The field starts as an anonymous
 * ActivityListenerAdapter, so no forwarding method needs a null check and they all work even
 * before init. init swaps in the factory's component 3 only when it is not null, so a failed load
 * keeps the default instead of clearing it. Each method passes its arguments straight through, so
 * the order of calls is whatever the calling Android callbacks give.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.ActivityListenerAdapter;
import com.meltevia.integrate.api.IActivityListener;

/**
 * Hands the lifecycle, back and permission calls to the lifecycle plugin (type 3). Without one,
 * ActivityListenerAdapter's defaults answer: the exit dialog on back, 0 to the back callback.
 */
public class PocketLifecycleComponent {
    private static PocketLifecycleComponent instance;
    /**
     * The empty braces create an anonymous subclass, which works whether or not the adapter class
     * is abstract.
     */
    private IActivityListener plugin = new ActivityListenerAdapter() {
    };

    public static synchronized PocketLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketLifecycleComponent();
        }
        return instance;
    }

    public void init() {
        // Held as Object first, so a null result leaves the default in place instead of being cast
        // and stored.
        Object loaded = ComponentFactory.getInstance().initComponent(3);
        if (loaded != null) {
            plugin = (IActivityListener) loaded;
        }
    }

    public void applicationInit(Application application) {
        plugin.applicationInit(application);
    }

    public void applicationOnCreate(Application application) {
        plugin.applicationOnCreate(application);
    }

    /**
     * The plugin API has no hook for this.
     */
    public void applicationOnTerminate(Application application) {
    }

    public void beforeAttachBaseContext(Context context) {
        plugin.beforeAttachBaseContext(context);
    }

    public void applicationAttachBaseContext(Context context) {
        plugin.applicationAttachBaseContext(context);
    }

    public void activityAttachBaseContext(Context context) {
        plugin.activityAttachBaseContext(context);
    }

    public void launchActivityOnCreate(Activity activity, Bundle savedInstanceState) {
        plugin.launchActivityOnCreate(activity, savedInstanceState);
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        plugin.applicationOnConfigurationChanged(newConfig);
    }

    public void activityOnConfigurationChanged(Configuration newConfig) {
        plugin.activityOnConfigurationChanged(newConfig);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        plugin.onCreate(activity, savedInstanceState);
    }

    public void onStart() {
        plugin.onStart();
    }

    public void onRestart() {
        plugin.onRestart();
    }

    public void onResume() {
        plugin.onResume();
    }

    public void onPause() {
        plugin.onPause();
    }

    public void onStop() {
        plugin.onStop();
    }

    public void onDestroy() {
        plugin.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        plugin.onNewIntent(intent);
    }

    /**
     * Only the lifecycle plugin gets the result here; the onActivityResult methods of
     * PocketActivitiesComponent and PocketShareLifecycleComponent are never called from this
     * class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * outState is the caller's bundle, so whatever the plugin writes into it is saved along with
     * the activity's state.
     */
    public void onSaveInstanceState(Bundle outState) {
        plugin.onSaveInstanceState(outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        plugin.onWindowFocusChanged(hasFocus);
    }

    /**
     * onBackPressed and backPressed are separate plugin calls; each is forwarded to its namesake
     * and never one to the other.
     */
    public void onBackPressed() {
        plugin.onBackPressed();
    }

    public void backPressed() {
        plugin.backPressed();
    }

    /**
     * requestCode is passed on unchanged; Android returns the same code with the grant results,
     * which reach the plugin through onRequestPermissionsResult below when the activity forwards
     * them.
     */
    public void requestPermission(Activity activity, int requestCode, String[] permissions) {
        plugin.requestPermission(activity, requestCode, permissions);
    }

    public void checkPermission(Activity activity, int requestCode, String[] permissions) {
        plugin.checkPermission(activity, requestCode, permissions);
    }

    public void openPermissionsSetting(Activity activity, int requestCode, String[] permissions) {
        plugin.openPermissionsSetting(activity, requestCode, permissions);
    }

    /**
     * grantResults lines up index for index with permissions, so permissions[i] was granted when
     * grantResults[i] equals PackageManager.PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

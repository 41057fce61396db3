/*
 * Hooks that an implementer receives from the Application and the Activity: the attach, init and
 * create calls, configuration changes and activity results. Each hook gets the same object that
 * the matching Android callback supplies.
 */
package com.renlara.internal.interfaces;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Application hooks, activity results and configuration changes.
 */
public interface LifeCycleInterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void applicationInit(Application application);

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Context context);

    void activityAttachBaseContext(Context newBase);

    void applicationOnConfigurationChanged(Configuration newConfig);

    void activityOnConfigurationChanged(Configuration newConfig);
}

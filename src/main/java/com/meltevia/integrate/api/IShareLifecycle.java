/*
 * Works like IActivities, but the activity is passed along with the result.
 */
package com.meltevia.integrate.api;

import android.app.Activity;
import android.content.Intent;

/**
 * The share plugin's activity results.
 */
public interface IShareLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}

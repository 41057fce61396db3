/*
 * A plugin implementing this receives the activity result codes and the returned intent.
 */
package com.meltevia.integrate.api;

import android.content.Intent;

/**
 * The activities (events) plugin's activity results.
 */
public interface IActivities {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

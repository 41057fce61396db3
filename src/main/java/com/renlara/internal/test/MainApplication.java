/*
 * Forwards the Application's lifecycle to SDKMeltevia in a fixed order, and supplies WorkManager's
 * configuration by implementing its Configuration.Provider.
 */
package com.renlara.internal.test;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.work.WorkManager;

import com.meltevia.integrate.api.SDKMeltevia;

/**
 * The demo's Application: SDKMeltevia's application hooks (the plugins are loaded before the base
 * context is attached, the caches and settings on create), and WorkManager, started with this
 * configuration on create, since the SDK reaches it without a context.
 */
public class MainApplication extends Application implements androidx.work.Configuration.Provider {

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super, while this Application has no base context yet.
        SDKMeltevia.getInstance().beforeAttachBaseContext(base);
        super.attachBaseContext(base);
        SDKMeltevia.getInstance().applicationAttachBaseContext(base);
        // Init follows the attach call, so it runs with the base context in place.
        SDKMeltevia.getInstance().applicationInit(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKMeltevia.getInstance().applicationOnCreate(this);
        // Because this class is a Configuration.Provider, getting the instance here builds
        // WorkManager from getWorkManagerConfiguration, which holds only the defaults.
        WorkManager.getInstance(this);
    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKMeltevia.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        // The SDK is told before super. Android calls onTerminate only in emulated process
        // environments, never on real devices.
        SDKMeltevia.getInstance().applicationOnTerminate(this);
        super.onTerminate();
    }
}

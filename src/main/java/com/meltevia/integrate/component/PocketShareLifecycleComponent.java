/*
 * Lazily created singleton holding component 5 as an IShareLifecycle. Unlike
 * PocketActivitiesComponent's version, onActivityResult here also passes the Activity. The call is
 * dropped while the plugin is null, before init or after the factory returned null.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IShareLifecycle;

/**
 * Hands activity results to the share lifecycle plugin (type 5), when there is one.
 */
public class PocketShareLifecycleComponent {
    private static PocketShareLifecycleComponent instance;
    private IShareLifecycle plugin;

    public static synchronized PocketShareLifecycleComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareLifecycleComponent();
        }
        return instance;
    }

    public void init() {
        plugin = (IShareLifecycle) ComponentFactory.getInstance().initComponent(5);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (plugin != null) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}

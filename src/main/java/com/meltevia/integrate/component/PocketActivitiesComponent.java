/*
 * Lazily created singleton that holds the activities plugin. init asks ComponentFactory for
 * component 11 and stores whatever comes back, so calling it again replaces the plugin.
 * onActivityResult is dropped while the plugin is null, whether before init or after the factory
 * returned null.
 */
package com.meltevia.integrate.component;

import android.content.Intent;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IActivities;

/**
 * Hands activity results to the activities plugin (type 11), when there is one.
 */
public class PocketActivitiesComponent {
    private static PocketActivitiesComponent instance;
    private IActivities plugin;

    public static synchronized PocketActivitiesComponent getInstance() {
        if (instance == null) {
            instance = new PocketActivitiesComponent();
        }
        return instance;
    }

    public void init() {
        plugin = (IActivities) ComponentFactory.getInstance().initComponent(11);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}

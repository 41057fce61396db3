/*
 * Lazily created singleton whose plugin field starts as an anonymous PocketPushAdapter, so
 * setAutoInit and registerPush never meet null. init replaces it with component 4 only when the
 * factory returns non-null. A loaded object that does not extend PocketPushAdapter fails the cast
 * with ClassCastException.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketPushAdapter;

/**
 * Hands push registration to the push plugin (type 4); without one nothing is registered.
 */
public class PocketPushComponent {
    private static PocketPushComponent instance;
    private PocketPushAdapter plugin = new PocketPushAdapter() {
    };

    public static synchronized PocketPushComponent getInstance() {
        if (instance == null) {
            instance = new PocketPushComponent();
        }
        return instance;
    }

    public void init() {
        Object loaded = ComponentFactory.getInstance().initComponent(4);
        if (loaded != null) {
            plugin = (PocketPushAdapter) loaded;
        }
    }

    public void setAutoInit(boolean enable) {
        plugin.setAutoInit(enable);
    }

    public void registerPush(Activity activity, String pushKey) {
        plugin.registerPush(activity, pushKey);
    }
}

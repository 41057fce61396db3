/*
 * Lazily created singleton forwarding social actions, shares, praise and invites to a
 * PocketShareAdapter. The field starts as an anonymous adapter, so the four calls never check for
 * null. init swaps in component 2 only when the factory returns one, and that object must extend
 * PocketShareAdapter or the cast throws ClassCastException.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketShareAdapter;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;
import com.meltevia.integrate.bean.SocialParams;

/**
 * Hands shares to the share plugin (type 2); without one nothing is shared.
 */
public class PocketShareComponent {
    private static PocketShareComponent instance;
    private PocketShareAdapter plugin = new PocketShareAdapter() {
    };

    public static synchronized PocketShareComponent getInstance() {
        if (instance == null) {
            instance = new PocketShareComponent();
        }
        return instance;
    }

    public void init() {
        Object loaded = ComponentFactory.getInstance().initComponent(2);
        if (loaded != null) {
            plugin = (PocketShareAdapter) loaded;
        }
    }

    /**
     * Each method hands its params object over unchanged; building it is left to the caller.
     */
    public void socialPlugin(Activity activity, SocialParams params) {
        plugin.socialPlugin(activity, params);
    }

    public void share(Activity activity, ShareParams params) {
        plugin.share(activity, params);
    }

    public void praise(Activity activity, PraiseParams params) {
        plugin.praise(activity, params);
    }

    public void invite(Activity activity, InviteParams params) {
        plugin.invite(activity, params);
    }
}

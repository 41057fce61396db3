/*
 * Lazily created singleton holding the ads plugin, which init fetches from ComponentFactory as
 * component 8. Every call is forwarded unchanged and does nothing while the plugin is null, so
 * calls made before init are lost rather than queued. Calls reach the plugin in the order the
 * caller makes them; this class does not require loading before showing.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;

/**
 * Hands the ad calls to the ads plugin (type 8), when there is one.
 */
public class PocketAdsComponent {
    private static PocketAdsComponent instance;
    private IAds plugin;

    public static synchronized PocketAdsComponent getInstance() {
        if (instance == null) {
            instance = new PocketAdsComponent();
        }
        return instance;
    }

    public void init() {
        // A null result is cast and stored as is, leaving every method below a no-op.
        plugin = (IAds) ComponentFactory.getInstance().initComponent(8);
    }

    public void initAdsSDK(Activity activity) {
        if (plugin != null) {
            plugin.initAdsSDK(activity);
        }
    }

    public void loadRewardAd(Activity activity, AdConfig adConfig) {
        if (plugin != null) {
            plugin.loadRewardAd(activity, adConfig);
        }
    }

    public void showRewardAd() {
        if (plugin != null) {
            plugin.showRewardAd();
        }
    }

    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        if (plugin != null) {
            plugin.loadBannerAd(activity, adConfig);
        }
    }

    public void showBannerAd() {
        if (plugin != null) {
            plugin.showBannerAd();
        }
    }

    public void hideBannerAd() {
        if (plugin != null) {
            plugin.hideBannerAd();
        }
    }
}

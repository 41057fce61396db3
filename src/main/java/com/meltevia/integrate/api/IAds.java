/*
 * Each ad type is loaded with an AdConfig before it is shown: a rewarded ad, and a banner that
 * hideBannerAd can remove again.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AdConfig;

/**
 * The ads plugin. It answers through SDKHelper's video and banner ad methods.
 */
public interface IAds {
    void initAdsSDK(Activity activity);

    void loadRewardAd(Activity activity, AdConfig adConfig);

    void showRewardAd();

    void loadBannerAd(Activity activity, AdConfig adConfig);

    void showBannerAd();

    void hideBannerAd();
}

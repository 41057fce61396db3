/*
 * Listener told when a banner ad fails to load, loads, or shows.
 */
package com.meltevia.integrate.callback;

public interface BannerAdCallback {
    void onAdLoadFail(String errorInfo);

    void onAdLoaded();

    void onAdShow();
}

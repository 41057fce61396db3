/*
 * Follows a reward video ad from loading through display, click and close, ending with a reward or
 * no reward.
 */
package com.meltevia.integrate.callback;

public interface VideoAdsCallBack {
    void onRewardVideoLoaded();

    void VideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdDisplayed();

    void onVideoAdReward();

    void onVideoAdDontReward(String errorInfo);
}

package com.renlara.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltevia.integrate.api.IAds;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.helper.SDKHelper;

/**
 * Stand-in for the ad network behind the ads plugin (type 8 in plugin_config.xml). Not an ad
 * network's SDK: no ad is fetched. A loaded reward ad, once shown, is watched to its end at once
 * and rewards; a loaded banner is a plain strip at the bottom of the activity that loaded it.
 * Answers come on the main thread through SDKHelper's video and banner ad methods.
 */
public class PocketAdsImpl implements IAds {

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean rewardLoaded;
    private TextView banner;

    @Override
    public void initAdsSDK(Activity activity) {
        ready = true;
    }

    @Override
    public void loadRewardAd(Activity activity, AdConfig adConfig) {
        if (!ready) {
            main.post(() -> SDKHelper.onVideoAdDontReward("ads not initialised"));
            return;
        }
        rewardLoaded = true;
        main.post(SDKHelper::onRewardVideoLoaded);
    }

    @Override
    public void showRewardAd() {
        if (!rewardLoaded) {
            main.post(() -> SDKHelper.onVideoAdDontReward("no reward ad loaded"));
            return;
        }
        rewardLoaded = false;
        main.post(() -> {
            SDKHelper.onVideoAdDisplayed();
            SDKHelper.onVideoAdReward();
            SDKHelper.onVideoAdClosed();
        });
    }

    @Override
    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        if (!ready) {
            main.post(() -> SDKHelper.onAdLoadFail("ads not initialised"));
            return;
        }
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = new TextView(activity);
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setTextColor(Color.WHITE);
        banner.setVisibility(View.GONE);
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        main.post(SDKHelper::onAdLoaded);
    }

    @Override
    public void showBannerAd() {
        if (banner == null) {
            main.post(() -> SDKHelper.onAdLoadFail("no banner ad loaded"));
            return;
        }
        banner.setVisibility(View.VISIBLE);
        main.post(SDKHelper::onAdShow);
    }

    @Override
    public void hideBannerAd() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }
}

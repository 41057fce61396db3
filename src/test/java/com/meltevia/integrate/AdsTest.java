package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;

import com.meltevia.integrate.bean.AdConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ChannelSetup;
import standin.MainLooper;

/** The game's reward ads through MelteviaSDK, answered by the ads plugin. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final ChannelSetup app = new ChannelSetup();

    @Test
    public void aRewardAdLoadedThenShownRewardsOnceAndOneShownUnloadedDoesNot() {
        app.init();
        MelteviaSDK.initAdsSDK(app.activity);

        MelteviaSDK.loadRewardAd(app.activity, new AdConfig(), app.answers);
        MainLooper.idleUntil(() -> app.answers.told.size() == 2);
        MelteviaSDK.showRewardAd();
        MainLooper.idleUntil(() -> app.answers.told.size() == 5);
        MelteviaSDK.showRewardAd();
        MainLooper.idleUntil(() -> app.answers.told.size() == 6);
        assertEquals(List.of("init", "ad loaded", "ad displayed", "ad reward", "ad closed",
                "ad no reward no reward ad loaded"), app.answers.told);
    }
}

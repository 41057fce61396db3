package com.renlara.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.MelteviaSDK;
import com.renlara.sdk.function.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import standin.AntiAddictionApi;
import standin.ChannelSetup;
import standin.Screen;

/** The game's init, login and logout through MelteviaSDK, answered by the platform through its plugins. */
@RunWith(RobolectricTestRunner.class)
public class PocketAUserTest {

    @Rule
    public final ChannelSetup app = new ChannelSetup();

    @Test
    public void theGameInitsLogsInAsThePlatformsUserAndLogsOut() {
        app.init();
        assertEquals(List.of("init"), app.answers.told);

        assertNull(app.register("gamer01", "secret01"));
        assertEquals(String.valueOf(app.api.account("gamer01").userId), app.answers.user.getChannelUserId());
        assertTrue(app.answers.user.getUserId().matches("\\d+"));
        assertEquals(2, app.answers.user.getLoginWay());
        assertEquals(app.answers.user, MelteviaSDK.getLoginResult());

        MelteviaSDK.logout(app.activity, app.answers);
        assertEquals(List.of("init", "login", "logout"), app.answers.told);
        assertNull(MelteviaSDK.getLoginResult());
        assertNull(AccountManager.INSTANCE.getLoginInfo());
    }

    @Test
    public void aMinorWhoseDaysPlayTimeIsUsedUpIsRefused() {
        AtomicLong clock = new AtomicLong(System.currentTimeMillis());
        AntiAddictionApi.install(app.server, clock::get);
        app.init();
        assertNull(app.register("minor01", "secret01"));
        app.api.account("minor01").age = 12;
        clock.addAndGet(TimeUnit.MINUTES.toMillis(AntiAddictionApi.MINOR_MINUTES_A_DAY));

        app.autoLogin();
        Screen.find("btn_confirm_anti").performClick();
        Screen.waitFor(() -> app.answers.told.size() == 3);

        assertEquals("login fail " + AntiAddictionApi.PLAY_TIME_USED_UP, app.answers.told.get(2));
        assertEquals("12", app.server.calls("heart/check").get(1).param("verifiedAges"));
        assertNull(AccountManager.INSTANCE.getLoginInfo());
    }
}

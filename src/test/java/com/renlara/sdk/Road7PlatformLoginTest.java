package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;
import standin.Screen;

/** Road7Platform.openLogin: an account registered on the register screen, then the account login screen. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void aRegisteredAccountLogsInByNameAndPasswordAndAWrongPasswordIsRefused() {
        platform.init();
        assertNull(platform.register("player01", "secret01"));
        assertEquals("player01", platform.game.user.getUserName());

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        assertEquals("密码错误", platform.logIn("player01", "secret02", "btn_login"));
        assertNull(platform.logIn("player01", "secret01", "btn_login"));
        assertEquals("player01", platform.game.user.getUserName());
        assertEquals(platform.api.account("player01").token, platform.game.token);
    }
}

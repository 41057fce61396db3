package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.function.account.login.LoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformAccounts;
import standin.PlatformSetup;

/** Road7Platform.openLogin: the login screen, then the account's name and password. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void aRegisteredAccountLogsInByNameAndPasswordAndAWrongPasswordIsRefused() {
        platform.init();
        assertNull(platform.register("player01", "secret01"));

        Integer refused = platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_LOGIN, "player01", "secret02"));
        assertEquals(Integer.valueOf(PlatformAccounts.WRONG_PASSWORD), refused);

        assertNull(platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_LOGIN, "player01", "secret01")));
        assertEquals("player01", platform.game.user.getUserName());
        assertEquals(platform.api.account("player01").token, platform.game.token);
    }
}

package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.function.account.login.LoginType;
import com.renlara.sdk.ui.DialogType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformAccounts;
import standin.PlatformSetup;

/** Road7Platform.openLogin: the login screen, then the account's name and password. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformLoginTest {

    private PlatformSetup platform;

    @Before
    public void setUp() throws Exception {
        platform = PlatformSetup.start();
        platform.init();
    }

    @After
    public void tearDown() {
        platform.close();
    }

    @Test
    public void aRegisteredAccountLogsInByNameAndPasswordAndAWrongPasswordIsRefused() {
        Road7Platform.getInstance().openLogin(platform.activity, platform.game);
        DialogType screen = platform.nextScreen();
        assertEquals(DialogType.UIType.LOGIN, screen.getUiType());
        assertFalse(screen.isAutoLogin());
        assertNull(platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_REGISTER, "player01", "secret01")));

        Integer refused = platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_LOGIN, "player01", "secret02"));
        assertEquals(Integer.valueOf(PlatformAccounts.WRONG_PASSWORD), refused);

        assertNull(platform.progressLogin(PlatformSetup.account(LoginType.ACCOUNT_LOGIN, "player01", "secret01")));
        assertEquals("player01", platform.game.user.getUserName());
        assertEquals(platform.api.account("player01").token, platform.game.token);
    }
}

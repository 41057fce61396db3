package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlara.sdk.function.account.login.LoginType;
import com.renlara.sdk.ui.DialogType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;

/** Road7Platform.autoLogin: the account saved at the last login logs in again with its token. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformAutoLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void theSavedTokenLogsInAgain() {
        platform.init();
        assertNull(platform.register("player02", "secret02"));
        String savedToken = platform.api.account("player02").sdkLoginToken;

        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        DialogType screen = platform.nextScreen();
        assertTrue(screen.isAutoLogin());
        assertEquals(LoginType.TOKEN_LOGIN, screen.getUserInfo().getLoginType());
        assertNull(platform.progressLogin(screen.getUserInfo()));

        assertEquals(savedToken, platform.server.calls("user-sdk/road7/user/token/login").get(0).param("sdkLoginToken"));
        assertEquals("player02", platform.game.user.getUserName());
        assertEquals(platform.api.account("player02").token, platform.game.token);
    }
}

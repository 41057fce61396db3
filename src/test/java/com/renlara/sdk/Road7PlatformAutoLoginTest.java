package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;
import standin.Screen;

/** Road7Platform.autoLogin: the progress screen logs the account saved at the last login in again with its token. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformAutoLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void theSavedTokenLogsInAgain() {
        platform.init();
        assertNull(platform.register("player02", "secret02"));
        String savedToken = platform.api.account("player02").sdkLoginToken;
        platform.game.user = null;

        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        platform.openScreen();
        Screen.find("txt_account_lable");
        Screen.waitFor(() -> platform.game.user != null);

        assertEquals(savedToken, platform.server.calls("user-sdk/road7/user/token/login").get(0).param("sdkLoginToken"));
        assertEquals("player02", platform.game.user.getUserName());
        assertEquals(platform.api.account("player02").token, platform.game.token);
    }
}

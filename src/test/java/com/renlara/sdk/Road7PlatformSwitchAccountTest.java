/*
 * Ends a session through Road7Platform in two ways. switchAccount drops the login and leaves the
 * login screen to be opened; logout tells the game and refuses a second call. Both tests start
 * with two accounts registered through platform.register, and the last registration leaves a
 * player logged in.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.function.account.AccountManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformSetup;
import standin.Screen;

/** Ending a player's session through Road7Platform: switching account, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformSwitchAccountTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Before
    public void setUp() {
        platform.init();
        assertNull(platform.register("player06", "secret06"));
        assertNull(platform.register("player07", "secret07"));
    }

    @Test
    public void switchAccountReturnsToTheLoginScreen() {
        Road7Platform.getInstance().switchAccount(platform.activity, platform.game);
        // The login state is already false when switchAccount returns, before any screen is used.
        assertFalse(AccountManager.INSTANCE.getLoginState());
        platform.openScreen();
        Screen.press(Screen.find("tv_account_login"));

        // An account other than the last registered one logs in, and is_login is set again.
        assertNull(platform.logIn("player06", "secret06", "btn_login"));
        assertEquals("player06", platform.game.user.getUserName());
        assertEquals(true, BaseCache.getInstance().get("is_login", false));
    }

    @Test
    public void logoutTellsTheGameAndASecondOneIsRefused() {
        Road7Platform.getInstance().logout();
        // logout reaches the game at once, with no looper wait, and clears its user.
        assertNull(platform.game.user);
        assertEquals(false, BaseCache.getInstance().get("is_login", false));

        Road7Platform.getInstance().logout();
        // With no one logged in, the second logout only toasts the log-in-first message.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the guest, upgrade and silent login flows through the real screens under Robolectric,
 * with PlatformSetup between the SDK and a server whose recorded calls the tests inspect. Each
 * test starts from platform.init and presses views found by their resource names. It then waits on
 * platform.game.user, which the game callback fills. For that reason the user is cleared before
 * any login whose result must be seen afresh.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;

import com.renlara.sdk.function.account.login.LoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;
import standin.Screen;

/**
 * A guest from the login screen's guest link, upgraded to a named account or not, and a silent
 * player once the terms are agreed to.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformGuestLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    /** The guest link, the saved-account tips, then going on as a guest. */
    private void guestLogin() {
        platform.openLogin();
        Screen.press(Screen.find("layout_check"));
        // Cleared after the tips and before the guest link, so the waits that follow pass only
        // once this guest login has reported a user, not on one left from an earlier login.
        platform.game.user = null;
        Screen.press(Screen.find("tv_guest_login"));
    }

    @Test
    public void aNewGuestIsRegisteredAndLogsInAgainAsTheSameGuest() {
        platform.init();
        guestLogin();
        // Only the first, new guest gets btn_confirm; the second session further down goes
        // straight to btn_back.
        Screen.press(Screen.find("btn_confirm"));
        Screen.press(Screen.find("btn_back"));
        Screen.waitFor(() -> platform.game.user != null);
        assertEquals(0, platform.game.user.getUserType());
        String guest = platform.game.user.getUserName();

        guestLogin();
        Screen.press(Screen.find("btn_back"));
        Screen.waitFor(() -> platform.game.user != null);
        assertEquals(guest, platform.game.user.getUserName());
        assertEquals(LoginType.VISITOR_LOGIN, platform.game.user.getLoginType());
        // Two guest sessions made one call to the login route, so the test requires that the
        // sessions did not both log in through it.
        assertEquals(1, platform.server.calls("user-sdk/road7/user/login").size());
    }

    @Test
    public void aNewGuestUpgradedLogsInAsTheAccountNamedByItsPhone() {
        platform.init();
        guestLogin();
        Screen.press(Screen.find("btn_confirm"));
        Screen.press(Screen.find("btn_update"));
        Screen.type(Screen.find("txt_phone"), "13800138021");
        platform.sendCodeTo("13800138021");
        Screen.press(Screen.find("layout_check"));
        Screen.press(Screen.find("btn_bind"));
        Screen.waitFor(() -> platform.game.user != null);

        assertEquals("13800138021", platform.game.user.getUserName());
        assertEquals(1, platform.game.user.getUserType());
        assertEquals(1, platform.api.account("13800138021").userType);
        // The code request made while upgrading carries validateType 10, where the phone login
        // screen's request carries 8.
        assertEquals("10", platform.server.calls("user-sdk/road7/user/validatecode/get").get(0).param("validateType"));
    }

    @Test
    public void aSilentPlayerIsRegisteredOnceTheTermsAreAgreedTo() {
        // Set before init so the flag is already in place when init runs.
        platform.api.setPublic("silenceLoginFlag", "1");
        platform.init();
        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        Screen.press(Screen.find("btn_confirm"));
        Screen.waitFor(() -> platform.game.user != null);

        // The silently registered player's user type is 2, against 0 for the new guest and 1 for
        // the upgraded account.
        assertEquals(2, platform.game.user.getUserType());
        assertEquals(1, platform.server.calls("user-sdk/road7/user/silence/register").size());
    }
}

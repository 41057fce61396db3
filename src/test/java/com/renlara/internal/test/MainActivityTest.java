/*
 * Runs the demo app under MainApplication and checks what follows init, guest login and an account
 * switch. It checks the toasts, the on-screen log and the requests the test server received.
 * DemoSetup presses the demo's buttons and fills its screens; each test starts with app.init().
 */
package com.renlara.internal.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltevia.integrate.MelteviaSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.DemoSetup;
import standin.MainLooper;
import standin.Screen;
import standin.StandInServer.Call;

/** The demo started from the launcher: init, then login and switching account from MainFragment's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainActivityTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    @Test
    public void theLauncherOpensTheGameWhichInitsAndAGuestLogsInAndReportsTheRole() {
        app.init();
        // The log holds code 0 and the init message, trimmed of surrounding whitespace.
        assertEquals("0 > 初始化成功", app.log().trim());
        assertEquals("初始化成功！", ShadowToast.getTextOfLatestToast());

        app.guestLogin();
        String userId = MelteviaSDK.getLoginResult().getUserId();
        assertEquals("登录成功：userId " + userId, ShadowToast.getTextOfLatestToast());
        assertTrue(app.log(), app.log().contains("0 > 登录成功：{"));
        // a second after the login, the role's events, each sent on its own thread
        Screen.waitFor(() -> app.server.calls("roleInfo/roleReport").size() == 5);
        // Arrival order of the reports is not fixed, so their type parameters are collected and
        // sorted before comparison.
        List<String> events = new ArrayList<>();
        for (Call report : app.server.calls("roleInfo/roleReport")) {
            events.add(report.param("type"));
        }
        Collections.sort(events);
        assertEquals(List.of("1024", "1040", "1042", "1061", "1065"), events);
        // The role reports also left roleName "hunter" stored for role 20 in the backend's layer.
        assertEquals("hunter", app.backend.layer.role("20").get("roleName"));
        // Waits until a push token for the logged-in user has been registered, which the login
        // also brings about.
        MainLooper.idleUntil(() -> app.api.pushToken(userId) != null);
    }

    @Test
    public void aSwitchOfAccountSaysWhoIsLoggedInNow() {
        app.init();
        // A null from register means the registration passed and left this account logged in; its
        // userId is read before the switch.
        assertNull(app.register("player11", "secret11"));
        String userId = MelteviaSDK.getLoginResult().getUserId();

        app.press("switch_account");
        app.openScreen();
        // On the opened screen, tv_account_login leads to the account form, where the same player
        // logs in again with btn_login.
        Screen.press(Screen.find("tv_account_login"));
        assertNull(app.logIn("player11", "secret11", "btn_login"));
        assertEquals("切换账号成功：" + userId, ShadowToast.getTextOfLatestToast());
    }
}

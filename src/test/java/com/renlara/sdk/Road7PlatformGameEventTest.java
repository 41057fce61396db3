/*
 * Checks Road7Platform's role submissions, its user action report, the customer-service page and
 * that page's file chooser. Every test starts after @Before has initialised the platform and
 * registered player03. Submissions arrive later, so submitted(n) idles the main looper until at
 * least n calls reached SUBMIT, then returns them all. In the first test each step waits for its
 * own call before the next starts, which fixes their order on the server. The page tests build the
 * activity callCustom starts and call its WebView clients directly.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.renlara.sdk.function.submit.bean.GameRoleBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import standin.MainLooper;
import standin.PlatformSetup;
import standin.Screen;
import standin.StandInServer;

/**
 * The game's role and events reach the server through Road7Platform once a player is in, and the
 * customer-service page gets the role; a file its page asks for needs storage.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformGameEventTest {

    /**
     * SUBMIT receives role and event submissions; REPORT receives a user action, sent when the
     * game is entered.
     */
    private static final String SUBMIT = "extend-sdk/road7/game/roleinfo/submit";
    private static final String REPORT = "extend-sdk/road7/user/county/user/action/report";

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Before
    public void setUp() {
        platform.init();
        assertNull(platform.register("player03", "secret03"));
    }

    private List<StandInServer.Call> submitted(int count) {
        // At least, not exactly, so the wait also ends if more calls than asked have already
        // arrived.
        MainLooper.idleUntil(() -> platform.server.calls(SUBMIT).size() >= count);
        return platform.server.calls(SUBMIT);
    }

    @Test
    public void aRoleAndAGameEventAreSubmitted() {
        String userId = String.valueOf(platform.game.user.getUserId());
        // The role carries the logged-in user's ids; the last submission's userId must match.
        GameRoleBean role = new GameRoleBean(userId, platform.game.user.getGameUserId());
        role.setRoleId("role01");
        role.setRoleName("骑士");
        role.setRoleLevel(3);
        role.setGameZoneId("zone1");

        Road7Platform.getInstance().createRole(role, "created");
        submitted(1);
        Road7Platform.getInstance().enterGame(null);
        submitted(2);
        // The report is waited for before roleUpgrade, so the REPORT check below does not depend
        // on timing.
        MainLooper.idleUntil(() -> !platform.server.calls(REPORT).isEmpty());
        // Level 4 given here replaces the role's level 3 in this submission.
        Road7Platform.getInstance().roleUpgrade(4, null);
        submitted(3);
        Road7Platform.getInstance().gameEvent(7, role, "quest");
        List<StandInServer.Call> calls = submitted(4);

        // Types by step: createRole 0, enterGame 1, roleUpgrade 2; gameEvent sends the number it
        // was given, 7.
        assertEquals("0", calls.get(0).param("type"));
        assertEquals("role01", calls.get(0).param("roleId"));
        assertEquals("3", calls.get(0).param("level"));
        assertEquals("created", calls.get(0).param("exInfo"));
        assertEquals("1", calls.get(1).param("type"));
        assertEquals("1", platform.server.calls(REPORT).get(0).param("actionType"));
        assertEquals("2", calls.get(2).param("type"));
        assertEquals("4", calls.get(2).param("level"));
        assertEquals("7", calls.get(3).param("type"));
        assertEquals("quest", calls.get(3).param("exInfo"));
        assertEquals(userId, calls.get(3).param("userId"));
    }

    @Test
    public void theCustomerServicePageOpensWithTheRole() {
        GameRoleBean role = new GameRoleBean(String.valueOf(platform.game.user.getUserId()), platform.game.user.getGameUserId());
        role.setRoleId("role02");
        role.setRoleName("法师");
        role.setRoleLevel(9);
        role.setGameZoneId("zone2");

        Road7Platform.getInstance().callCustom(platform.activity, role);
        WebView page = Screen.find(Screen.open(platform.activity), "webView");
        ShadowWebView web = shadowOf(page);
        // The page address is the server's base URL plus page/customer.
        assertEquals(platform.server.baseUrl() + "page/customer", web.getLastLoadedUrl());
        // Calling onPageFinished by hand is what makes the page pass the role to its script.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());

        String call = web.getLastEvaluatedJavascript();
        // The role goes to callJS as one JSON string in single quotes.
        assertTrue(call, call.startsWith("javascript:callJS('{"));
        for (String field : new String[]{"\"roleId\":\"role02\"", "\"roleName\":\"法师\"", "\"level\":\"9\"",
                "\"gameZoneId\":\"zone2\"", "\"userName\":\"player03\""}) {
            assertTrue(call, call.contains(field));
        }
    }

    @Test
    public void aFileThePageAsksForWithoutStorageGetsNone() {
        Road7Platform.getInstance().callCustom(platform.activity,
                new GameRoleBean(String.valueOf(platform.game.user.getUserId()), platform.game.user.getGameUserId()));
        Activity support = Screen.open(platform.activity);
        WebView page = Screen.find(support, "webView");
        List<Uri[]> files = new ArrayList<>();
        // files::add collects whatever the chooser is answered with; a single null entry means no
        // files.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files::add, null);
        // the storage request interrupted, with no answer: nothing granted; the tips dialog's cancel
        support.onRequestPermissionsResult(124, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[0]);
        // Pressing cancel in the tips dialog must answer the chooser with null while leaving the
        // support activity open.
        Screen.press(Screen.find("btn_cancel"));

        assertEquals(1, files.size());
        assertNull(files.get(0));
        assertFalse(support.isFinishing());
    }
}

/*
 * Opens the demo's player pages after the registration done in @Before, and checks what each page
 * shows or sends. The web page test finishes the load by hand through the WebViewClient shadow, so
 * the page's JavaScript call carrying the role can be read back. The real-name test builds an ID
 * number from a date relative to today, so the expected age stays fixed.
 */
package com.renlara.internal.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

import standin.DemoSetup;
import standin.PlatformAccounts;
import standin.Screen;

/** The player's own pages from MainFragment's buttons: personal center, customer service, real-name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainFragmentTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    @Before
    public void logIn() {
        app.init();
        // Every test starts logged in as player13, whose name the pages are expected to show.
        assertNull(app.register("player13", "secret13"));
    }

    @Test
    public void thePersonalCenterShowsThePlayersAccount() {
        app.press("person_center");
        app.openScreen();
        assertEquals("player13", Screen.text("tv_account"));
    }

    @Test
    public void customerServiceOpensWithTheRoleTheGameGave() {
        app.press("customer");
        WebView page = Screen.find(Screen.open(app.activity), "webView");
        ShadowWebView web = shadowOf(page);
        // The shadow WebView does not load pages, so onPageFinished is called directly with the
        // last URL; that triggers the JavaScript call read next.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());

        String call = web.getLastEvaluatedJavascript();
        // Each field is searched for on its own, so the check does not depend on the order of keys
        // in the JSON.
        for (String field : new String[]{"\"roleId\":\"roleid001\"", "\"roleName\":\"东方教主\"", "\"level\":\"60\"",
                "\"gameZoneId\":\"1001\"", "\"userName\":\"player13\""}) {
            assertTrue(call, call.contains(field));
        }
    }

    @Test
    public void realNameVerificationShowsTheAgeFound() throws Exception {
        app.press("btn_vertify");
        app.openScreen();
        Screen.type(Screen.find("txt_real_name"), "张三");
        // Birth date of 20 years and one day ago, so the computed age is 20 on whichever day the
        // test runs, even on a birthday.
        Screen.type(Screen.find("txt_identity"), PlatformAccounts.idCard(LocalDate.now().minusYears(20).minusDays(1)));
        Screen.press(Screen.find("btn_submit"));
        Screen.press(Screen.find("btn_confirm"));
        // The result arrives as a JSON toast; waiting for a leading brace skips earlier toasts.
        Screen.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("{"));

        JSONObject answer = new JSONObject(ShadowToast.getTextOfLatestToast());
        // verified is expected as the number 200 and age as 20.
        assertEquals(200, answer.getInt("verified"));
        assertEquals(20, answer.getInt("age"));
    }
}

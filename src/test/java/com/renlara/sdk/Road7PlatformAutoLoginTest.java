/*
 * Runs Road7Platform.autoLogin against the test platform from three starting states. These are an
 * account saved by registration, no account with one-key login switched on by a public setting,
 * and the same with the app's meta-data removed. The first two open the started screens and wait
 * for platform.game to receive a user, then check the server's requests and the account the API
 * holds. The third only checks which screen opens.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mob.secverify.AuthPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformSetup;
import standin.Screen;

/**
 * Road7Platform.autoLogin: the progress screen logs the account saved at the last login in again
 * with its token; with none and one-key login on, the SIM's number logs in, unless the app has no
 * MobTech keys in its meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformAutoLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void theSavedTokenLogsInAgain() {
        platform.init();
        assertNull(platform.register("player02", "secret02"));
        // The saved token is read before game.user is cleared, so the wait below can only end on
        // the new login.
        String savedToken = platform.api.account("player02").sdkLoginToken;
        platform.game.user = null;

        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        // autoLogin starts an activity; openScreen builds it so its views exist, and finding
        // txt_account_lable shows that screen is the progress one.
        platform.openScreen();
        Screen.find("txt_account_lable");
        Screen.waitFor(() -> platform.game.user != null);

        assertEquals(savedToken, platform.server.calls("user-sdk/road7/user/token/login").get(0).param("sdkLoginToken"));
        assertEquals("player02", platform.game.user.getUserName());
        assertEquals(platform.api.account("player02").token, platform.game.token);
    }

    @Test
    public void withNoSavedAccountOneKeyLoginLogsTheSimsNumberIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, together with oneClickLoginFlag "1", so the platform has a SIM number
        // and one-key login switched on when it initialises.
        PlatformSetup.simCard("13800138031");
        platform.api.setPublic("oneClickLoginFlag", "1");
        platform.init();

        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        // SecVerify's auth page, dressed by MobLoginActivity
        Screen.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent is built into a running AuthPageActivity, whose views are then read
        // and pressed.
        Activity page = Robolectric.buildActivity(AuthPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The number is masked, keeping the first 3 and last 4 digits: 13800138031 shows as
        // 138****8031.
        assertEquals("138****8031", Screen.<TextView>find(page, "sec_verify_page_one_key_login_phone").getText().toString());
        Screen.<CheckBox>find(page, "sec_verify_page_one_key_login_checkbox").setChecked(true);
        Screen.press(Screen.find(page, "sec_verify_page_login_login_btn"));
        Screen.waitFor(() -> shadowOf(platform.activity).peekNextStartedActivity() != null);
        platform.openScreen();
        Screen.waitFor(() -> platform.game.user != null);

        assertEquals("13800138031", platform.game.user.getUserName());
        // The SIM number is registered as a new account with accountType 14, and its telephone is
        // that number.
        assertEquals("14", platform.server.calls("user-sdk/road7/user/cn/register").get(0).param("accountType"));
        assertEquals("13800138031", platform.api.account("13800138031").telephone);
    }

    @Test
    public void anAppWithoutMetaDataGetsTheLoginScreenInstead() {
        Application app = RuntimeEnvironment.getApplication();
        // With the package's metaData set to null, one-key login is not used and the phone login
        // screen, holding txt_phone, opens instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        PlatformSetup.simCard("13800138032");
        platform.api.setPublic("oneClickLoginFlag", "1");
        platform.init();

        Road7Platform.getInstance().autoLogin(platform.activity, platform.game);
        Screen.waitFor(() -> shadowOf(platform.activity).peekNextStartedActivity() != null);
        platform.openScreen();
        Screen.find("txt_phone");
    }
}

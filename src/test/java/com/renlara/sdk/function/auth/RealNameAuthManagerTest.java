/*
 * Uses the PlatformSetup rule, which supplies the activity, the game callback, the server API and
 * screen helpers. The first test turns certificationFlag on before init, so registering opens the
 * auth dialog, and it answers through the real-name callback directly. The second opens the verify
 * screen and types ID numbers built for an age of 20.
 */
package com.renlara.sdk.function.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.ui.DialogType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.MainLooper;
import standin.PlatformAccounts;
import standin.PlatformSetup;
import standin.Screen;

/**
 * With real-name required by init, login waits for the real-name dialog's answer; Road7Platform.openVerify
 * checks a valid ID number on the server and refuses an invalid one.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthManagerTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void anUnverifiedPlayerIsLoggedInOnlyOnceTheDialogGivesTheAge() {
        platform.api.setPublic("certificationFlag", "1");
        platform.init();
        assertNull(platform.register("player04", "secret04"));

        DialogType auth = platform.nextScreen();
        assertEquals(DialogType.UIType.AUTH, auth.getUiType());
        assertEquals("player04", auth.getUserInfo().getUserName());
        assertNull(platform.game.user);
        // A cancel answer with age -1 leaves the game without a user; the dialog can still be
        // answered later.
        RealNameAuthManager.INSTANCE.getRealNameAuthCallBack().onResult(-1, -1, "取消");
        assertNull(platform.game.user);

        // Age 20 with status 0 completes the login, and the user reaching the game reports
        // verified 200.
        RealNameAuthManager.INSTANCE.getRealNameAuthCallBack().onResult(20, 0, null);
        MainLooper.idleUntil(() -> platform.game.user != null);
        assertEquals(20, platform.game.user.getAge());
        assertEquals(200, platform.game.user.getVerified());
    }

    @Test
    public void openVerifyGivesTheAgeOfAValidIdAndRefusesAnInvalidOne() {
        platform.init();
        assertNull(platform.register("player09", "secret09"));
        int[] age = {-1};
        Road7Platform.getInstance().openVerify(platform.activity, new VerifyCallback() {
            @Override
            public void finish(int years) {
                age[0] = years;
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        platform.openScreen();
        // Born 20 years and one day ago, so the age is 20 on any day the test runs.
        String valid = PlatformAccounts.idCard(LocalDate.now().minusYears(20).minusDays(1));

        Screen.type(Screen.find("txt_real_name"), "张三");
        // Changes only the 18th character, the check digit, so the number fails only on its
        // checksum.
        Screen.type(Screen.find("txt_identity"), valid.substring(0, 17) + (valid.charAt(17) == '0' ? '1' : '0'));
        Screen.press(Screen.find("btn_submit"));
        assertEquals("身份证号不合法", ShadowToast.getTextOfLatestToast());
        Screen.type(Screen.find("txt_identity"), valid);
        Screen.press(Screen.find("btn_submit"));
        // After submit, a confirm step comes before the server call; exactly one verified call is
        // made, for the valid number.
        Screen.press(Screen.find("btn_confirm"));
        Screen.waitFor(() -> age[0] >= 0);

        assertEquals(20, age[0]);
        assertEquals(200, platform.api.account("player09").verified);
        assertEquals(1, platform.server.calls("user-sdk/road7/user/verified").size());
    }
}

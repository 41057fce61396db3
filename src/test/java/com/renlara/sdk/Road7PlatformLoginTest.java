/*
 * Drives the account login screens: registering through platform.register, logging in by name and
 * password through platform.logIn, picking from the saved-account popup, and the three-step
 * password reset. platform.logIn returns the message the screen showed, or null when the login
 * went through, so the tests set a refused attempt beside an accepted one. Server state such as an
 * account's telephone is written through platform.api. game.user is cleared before a flow whose
 * login must be waited for.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.function.account.bean.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformSetup;
import standin.Screen;

/**
 * Road7Platform.openLogin: an account registered on the register screen, then the account login
 * screen; a saved account picked there; a forgotten password reset in three steps with the code the
 * server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void aRegisteredAccountLogsInByNameAndPasswordAndAWrongPasswordIsRefused() {
        platform.init();
        // Null from register means no error message came back, and the registered player is then
        // the game's user.
        assertNull(platform.register("player01", "secret01"));
        assertEquals("player01", platform.game.user.getUserName());

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        assertEquals("密码错误", platform.logIn("player01", "secret02", "btn_login"));
        assertNull(platform.logIn("player01", "secret01", "btn_login"));
        assertEquals("player01", platform.game.user.getUserName());
        // The game received the very token the server holds for this account.
        assertEquals(platform.api.account("player01").token, platform.game.token);
    }

    @Test
    public void theSavedAccountPickedAfterAnotherIsDeletedFillsTheField() {
        platform.init();
        assertNull(platform.register("player06", "secret06"));
        assertNull(platform.register("player07", "secret07"));

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        // the account field's own list, not the phone field's behind it
        View accountField = Screen.find("accountLayout");
        Screen.press(accountField.findViewById(ResourceIdUtils.getId("image_acc_select")));
        // Robolectric hands back the latest popup window shown; its content is the saved-account
        // list itself.
        ListView saved = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the first row's delete, then the first row left: the other account
        String other = ((UserInfo) saved.getAdapter().getItem(1)).getUserName();
        // getView builds the first row, and its second child is pressed as the delete control.
        Screen.press(((ViewGroup) saved.getAdapter().getView(0, null, saved)).getChildAt(1));
        saved.performItemClick(null, 0, 0);
        assertEquals(other, Screen.text("txt_account"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeTheServerSent() {
        platform.init();
        assertNull(platform.register("player08", "secret08"));
        // The phone is set directly on the server's account, so the reset has a number to send the
        // code to.
        platform.api.account("player08").telephone = "13800138008";
        // Cleared so the wait after the reset's confirm sees the login that the reset ends with.
        platform.game.user = null;

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        Screen.press(Screen.find("tv_forget_pwd"));
        Screen.find("btn_next");
        Screen.type(Screen.find("txt_account"), "player08");
        Screen.press(Screen.find("btn_next"));
        // The tip masks the phone, keeping the first three and last four digits: 13800138008 shows
        // as 138****8008.
        assertEquals("通过138****8008接收验证码，重置密码", Screen.text("txt_phone_tips"));
        platform.sendCodeTo("13800138008");
        Screen.press(Screen.find("btn_next"));
        Screen.type(Screen.find("txt_password1"), "secret09");
        Screen.type(Screen.find("txt_password2"), "secret09");
        Screen.press(Screen.find("btn_ok"));
        Screen.press(Screen.find("btn_confirm"));
        Screen.waitFor(() -> platform.game.user != null);
        assertEquals("player08", platform.game.user.getUserName());

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        // After the reset, the old password is refused and the new one is accepted.
        assertEquals("密码错误", platform.logIn("player08", "secret08", "btn_login"));
        assertNull(platform.logIn("player08", "secret09", "btn_login"));
    }
}

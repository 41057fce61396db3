package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformSetup;
import standin.Screen;

/**
 * Road7Platform.openLogin: an account registered on the register screen, then the account login
 * screen; a forgotten password reset in three steps with the code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformLoginTest {

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Test
    public void aRegisteredAccountLogsInByNameAndPasswordAndAWrongPasswordIsRefused() {
        platform.init();
        assertNull(platform.register("player01", "secret01"));
        assertEquals("player01", platform.game.user.getUserName());

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        assertEquals("密码错误", platform.logIn("player01", "secret02", "btn_login"));
        assertNull(platform.logIn("player01", "secret01", "btn_login"));
        assertEquals("player01", platform.game.user.getUserName());
        assertEquals(platform.api.account("player01").token, platform.game.token);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeTheServerSent() {
        platform.init();
        assertNull(platform.register("player08", "secret08"));
        platform.api.account("player08").telephone = "13800138008";
        platform.game.user = null;

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        Screen.press(Screen.find("tv_forget_pwd"));
        Screen.find("btn_next");
        Screen.type(Screen.find("txt_account"), "player08");
        Screen.press(Screen.find("btn_next"));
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
        assertEquals("密码错误", platform.logIn("player08", "secret08", "btn_login"));
        assertNull(platform.logIn("player08", "secret09", "btn_login"));
    }
}

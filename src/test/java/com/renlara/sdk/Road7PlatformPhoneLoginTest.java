/*
 * Exercises the phone login screen opened by platform.openLogin. It covers asking for a code,
 * logging in with a wrong and then the right code, the daily-limit reply shown in a TipsDialog,
 * and the messages that keep the screen when a field is empty. platform.api.codeSentTo reads the
 * code the server issued, so the test can type exactly that code or a different one.
 * platform.logIn returns the message shown, or null once logged in.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.ui.dialog.TipsDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformSetup;
import standin.Screen;
import standin.StandInServer.Reply;

/**
 * The phone login screen: the code the server sent logs in; the day's limit of codes is told in a
 * dialog; an empty field keeps the screen with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformPhoneLoginTest {

    private static final String PHONE = "13800138000";

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    @Before
    public void setUp() {
        platform.init();
        // Every test starts on the login screen, which opens on the phone login; tv_account_login
        // switches to the account form.
        platform.openLogin();
    }

    @Test
    public void theCodeTheServerSentLogsIn() {
        Screen.type(Screen.find("txt_phone"), PHONE);
        Screen.press(Screen.find("txt_send_code"));
        // The code is issued on the server before the toast confirms the send, and both are waited
        // for.
        Screen.waitFor(() -> platform.api.codeSentTo(PHONE) != null);
        Screen.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The phone login's code request carries validateType 8.
        assertEquals("8", platform.server.calls("user-sdk/road7/user/validatecode/get").get(0).param("validateType"));

        String code = platform.api.codeSentTo(PHONE);
        // One more than the sent code, wrapped to six digits: 123456 gives 123457 and 999999 gives
        // 000000, so the typed code is never the right one.
        Screen.type(Screen.find("txt_verify_code"), String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        assertEquals("验证码错误", platform.logIn("btn_login"));
        Screen.type(Screen.find("txt_verify_code"), code);
        assertNull(platform.logIn("btn_login"));
        assertEquals(PHONE, platform.game.user.getUserName());
        // Logging in by code made an account named by the phone that also holds it as its
        // telephone.
        assertEquals(PHONE, platform.api.account(PHONE).telephone);
    }

    @Test
    public void theDaysLimitOfCodesIsToldInADialog() {
        // Every code request is refused with 140, so the dialog must appear.
        platform.server.route("user-sdk/road7/user/validatecode/get", call -> Reply.fail(140, "次数已达上限"));
        Screen.type(Screen.find("txt_phone"), PHONE);
        Screen.press(Screen.find("txt_send_code"));
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // The dialog shows its own limit text, not the server's message.
        assertEquals("今日获取验证码次数已达上限，请明天再试", Screen.text("tv_describe"));
    }

    @Test
    public void anEmptyFieldKeepsTheScreenWithItsMessage() {
        Screen.press(Screen.find("btn_login"));
        // Pressing login before the terms are agreed only toasts the agreement reminder.
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入手机号", platform.logIn("btn_login"));
        Screen.type(Screen.find("txt_phone"), PHONE);
        assertEquals("请输入验证码", platform.logIn("btn_login"));

        Screen.press(Screen.find("tv_account_login"));
        Screen.type(Screen.find("txt_account"), "player05");
        assertEquals("密码不能为空", platform.logIn("btn_login"));
        Screen.find("loginView");
        // No register or login call went out for any of the empty fields, and the login flag stays
        // false.
        assertTrue(platform.server.calls("user-sdk/road7/user/cn/register").isEmpty());
        assertTrue(platform.server.calls("user-sdk/road7/user/login").isEmpty());
        assertEquals(false, BaseCache.getInstance().get("is_login", false));
    }
}

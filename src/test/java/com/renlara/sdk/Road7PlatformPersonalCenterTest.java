/*
 * Drives the personal center opened through Road7Platform: binding a phone and changing it,
 * changing the password, and listing past orders. Each opening passes results::add as the
 * callback, so results records, in order, every code the game was told. Phones and codes go
 * through the same screens the player uses, with platform.sendCodeTo wherever a screen asks for a
 * code. The server's account state is read back through platform.api.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renlara.network.RequestCallBack;
import com.renlara.sdk.function.pay.bean.OrderInfo;
import com.renlara.sdk.function.pay.bean.PayBean;
import com.renlara.sdk.function.pay.request.CreateOrderRequest;
import com.renlara.sdk.ui.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.MainLooper;
import standin.PlatformSetup;
import standin.Screen;

/**
 * Road7Platform.openPersonalCenter: a phone bound there, then changed for another; the password
 * changed, with the phone bound on the screen that follows the register; the order history.
 */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformPersonalCenterTest {

    /**
     * Two phones: the first is bound, the second is the one it is changed for; on screen they mask
     * as 138****8011 and 138****8012.
     */
    private static final String PHONE = "13800138011";
    private static final String NEW_PHONE = "13800138012";

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    /** What IOpenPersonalCenterCallBack was told. */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test needs an initialized SDK; registering is left to each test because one of
        // them registers through the screens.
        platform.init();
    }

    private void openPersonalCenter() {
        Road7Platform.getInstance().openPersonalCenter(platform.activity, results::add);
        platform.openScreen();
        // Finds the account text, so the center is showing before a test presses anything in it.
        Screen.find("tv_account");
    }

    @Test
    public void aPhoneIsBoundThenChangedForAnother() {
        assertNull(platform.register("player11", "secret11"));
        openPersonalCenter();
        Screen.press(Screen.find("layout_safe_set"));
        Screen.type(Screen.find("txt_phone"), PHONE);
        platform.sendCodeTo(PHONE);
        Screen.press(Screen.find("btn_ok1"));
        // The warning line shows the masked bound phone once the bind went through, and it is
        // polled because the bind finishes asynchronously.
        Screen.waitFor(() -> Screen.text("txt_safe_warn").equals("已绑定：138****8011"));
        // The bind reached the server's account, not only the screen.
        assertEquals(PHONE, platform.api.account("player11").telephone);
        // the header's close: the game hears 3, a phone bound
        Screen.press(((ViewGroup) Screen.find("headerView")).getChildAt(1));
        // Exactly one code was reported for the bind, on close.
        assertEquals(List.of(3), results);

        openPersonalCenter();
        Screen.press(Screen.find("layout_safe_set"));
        // Changing starts from the bound phone: its masked number is shown, and its code must pass
        // before the new phone can be typed.
        assertEquals("验证码将发送至138****8011", Screen.text("txt_phone_tips"));
        platform.sendCodeTo(PHONE);
        Screen.press(Screen.find("btn_next"));
        Screen.type(Screen.find("txt_phone"), NEW_PHONE);
        platform.sendCodeTo(NEW_PHONE);
        Screen.press(Screen.find("btn_ok"));
        // the phone changed, the player is switched out
        Screen.waitFor(() -> platform.game.user == null);
        // The server now holds the new phone.
        assertEquals(NEW_PHONE, platform.api.account("player11").telephone);
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        Screen.press(Screen.find("tv_account_register"));
        Screen.find("btn_register");
        Screen.type(Screen.find("txt_account"), "player12");
        Screen.type(Screen.find("txt_password"), "secret12");
        // Ticked directly on the CheckBox, so registering goes on to the bind screen with btn_ok2.
        Screen.<CheckBox>find("cbx_bind_phone").setChecked(true);
        Screen.type(Screen.find("txt_phone"), PHONE);
        Screen.press(Screen.find("layout_check"));
        Screen.press(Screen.find("btn_register"));
        // Found before the code is sent, so the bind screen is showing.
        Screen.find("btn_ok2");
        platform.sendCodeTo(PHONE);
        Screen.press(Screen.find("btn_ok2"));
        Screen.waitFor(() -> platform.game.user != null);
        // The phone bound after registering is on the server's account, and the password change
        // then sends its code there.
        assertEquals(PHONE, platform.api.account("player12").telephone);

        openPersonalCenter();
        Screen.press(Screen.find("layout_change_psw"));
        Screen.type(Screen.find("txt_phone"), PHONE);
        platform.sendCodeTo(PHONE);
        Screen.type(Screen.find("txt_password1"), "secret13");
        Screen.type(Screen.find("txt_password2"), "secret13");
        Screen.press(Screen.find("btn_ok"));
        // the result's confirm logs in again with the new password
        platform.game.user = null;
        Screen.press(Screen.find("btn_confirm"));
        Screen.waitFor(() -> platform.game.user != null);

        platform.openLogin();
        Screen.press(Screen.find("tv_account_login"));
        // The old password is refused and the new one logs in.
        assertEquals("密码错误", platform.logIn("player12", "secret12", "btn_login"));
        assertNull(platform.logIn("player12", "secret13", "btn_login"));
        assertEquals("player12", platform.game.user.getUserName());
    }

    /** An order created on the server as the pay dialog creates it; its transactionId. */
    private String createOrder(String channel, String money) {
        PayBean pay = new PayBean(null);
        pay.setPayChannel(channel);
        pay.setProductId("gems");
        pay.setMoney(money);
        // One-slot holder so the anonymous callback can hand the id back; null until the order
        // succeeds.
        String[] transactionId = {null};
        new CreateOrderRequest(pay, new LoadingDialog(platform.activity)).enqueue(new RequestCallBack<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo info) {
                transactionId[0] = info.getTransactionId();
            }

            @Override
            public void onFailure(int code, String message) {
                // A refused order fails the test at once, showing the server's code and message.
                throw new AssertionError(code + " " + message);
            }
        });
        // Idles the main looper until onSuccess has stored the id.
        MainLooper.idleUntil(() -> transactionId[0] != null);
        return transactionId[0];
    }

    /**
     * One row as "number channel status", the form the history assertion compares.
     */
    private static String row(View row) {
        return Screen.text(row, "txt_order_num") + " " + Screen.text(row, "txt_charge_way") + " " + Screen.text(row, "txt_order_status");
    }

    @Test
    public void theOrderHistoryListsTheServersOrders() {
        assertNull(platform.register("player13", "secret13"));
        String unpaid = createOrder("101", "6");
        // Channels 101 and 105; the history shows them as WeChat pay and Alipay pay.
        String paid = createOrder("105", "30");
        // Only the second order is marked paid, so the two rows differ in status.
        platform.api.markPaid(paid);

        openPersonalCenter();
        Screen.press(Screen.find("btn_check_charge"));
        ListView list = Screen.find("listView");
        // Polled until the list holds more than two children; only the first two are read.
        Screen.waitFor(() -> list.getChildCount() > 2);
        // Compared as sets, so either row order passes.
        assertEquals(Set.of(paid + " 支付宝支付 支付成功", unpaid + " 微信支付 待支付"),
                Set.of(row(list.getChildAt(0)), row(list.getChildAt(1))));
    }
}

/*
 * Runs Road7Platform.startPay for a logged-in player and follows each pay choice through the pay
 * dialog, the order it creates on the server, the status queries and the finish report, down to
 * what PayCallBack hears. The callback writes heard and result. startPay resets them, and close()
 * waits for heard, so each pay has its own answer. statuses turns the recorded finish calls into
 * "transactionId status" strings, so a whole list of finish reports is compared at once.
 */
package com.renlara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.function.pay.bean.PayBean;
import com.renlara.sdk.function.pay.bean.PayResultBean;
import com.renlara.sdk.interfaces.PayCallBack;
import com.renlara.sqh5.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.PlatformSetup;
import standin.Screen;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/** Road7Platform.startPay: the pay dialog, its order on the stand-in server, and what PayCallBack hears. */
@RunWith(RobolectricTestRunner.class)
public class Road7PlatformPayTest {

    /**
     * Route paths the tests route or count on the server; CREATE is the order route PlatformSetup
     * itself names.
     */
    private static final String CREATE = PlatformSetup.CREATE_ORDER;
    private static final String QUERY = "pay-sdk/road7/pay/order/tid/query";
    private static final String FINISH = "pay-sdk/road7/pay/order/finish";

    @Rule
    public final PlatformSetup platform = new PlatformSetup();

    /**
     * The last answer: "finish", "cancel", or "fail " followed by the message; null until the game
     * is told.
     */
    private String heard;
    /**
     * The bean the finish callback carried, read only after heard is "finish".
     */
    private PayResultBean result;

    private final PayCallBack game = new PayCallBack() {
        @Override
        public void payFinish(PayResultBean payResultBean) {
            heard = "finish";
            result = payResultBean;
        }

        @Override
        public void payCancel() {
            heard = "cancel";
        }

        @Override
        public void payFail(String msg) {
            heard = "fail " + msg;
        }
    };

    @Before
    public void logIn() {
        platform.init();
        assertNull(platform.register("payer01", "secret01"));
    }

    /** startPay for 60 gems at that price. */
    private void startPay(String money) {
        PayBean bean = new PayBean(null);
        bean.setGameOrderId("G1001");
        bean.setProductId("gem60");
        bean.setProductName("60宝石");
        bean.setMoney(money);
        // Cleared before each pay so a wait on heard cannot pass on an answer left from an earlier
        // pay.
        heard = null;
        Road7Platform.getInstance().startPay(platform.activity, bean, game);
    }

    /** The dialog closed, until the game is told. */
    private void close() {
        platform.closePayDialog();
        Screen.waitFor(() -> heard != null);
    }

    /**
     * One entry per call in recorded order, so a repeated finish report would show as a second
     * entry and fail the list comparisons.
     */
    private static List<String> statuses(List<Call> calls) {
        List<String> statuses = new ArrayList<>();
        for (Call call : calls) {
            statuses.add(call.param("transactionId") + " " + call.param("status"));
        }
        return statuses;
    }

    @Test
    public void aQrOrderForTheChosenProductThatIsPaidEndsInSuccessAndIsFinished() {
        startPay("6");
        // platform.pay picks the choice by its label and returns the recorded order call, whose
        // params are checked below.
        Call order = platform.pay("微信扫码支付");
        // The QR WeChat choice sends channel 104, where the plain WeChat choice further down sends
        // 101.
        assertEquals("104", order.param("payChannel"));
        assertEquals("gem60", order.param("productId"));
        assertEquals("6", order.param("money"));
        assertEquals("G1001", order.param("gameOrderId"));
        assertEquals(String.valueOf(platform.api.account("payer01").userId), order.param("userId"));
        // Two spaces between the currency and the amount, as the dialog renders it.
        assertEquals("RMB  6", ((TextView) Screen.find("money")).getText().toString());
        String id = platform.api.lastTransactionId();
        WebView page = Screen.find("wbv_qr_code");
        // The QR page is the server's getQrCode route, with the order's pay URL as its qrUrl; that
        // URL ends with the channel and the transaction id.
        assertEquals(platform.server.baseUrl() + "pay-sdk/road7/pay/order/getQrCode?qrUrl=standin-pay://104/" + id,
                shadowOf(page).getLastLoadedUrl());

        // unpaid, it is asked about every 3 s
        Screen.waitFor(() -> platform.server.calls(QUERY).size() >= 2);
        // Marked paid only after two unpaid queries, so the polling must keep going past a
        // not-yet-paid answer.
        platform.api.markPaid(id);
        Screen.waitFor(() -> Screen.find("pay_success").getVisibility() == View.VISIBLE);
        Screen.waitFor(() -> !platform.server.calls(FINISH).isEmpty());
        close();
        assertEquals("finish", heard);
        assertEquals(id, result.getTransactionId());
        assertEquals("G1001", result.getGameOrderId());
        // The money comes back as a number: "6" gives 6.0.
        assertEquals(6.0, result.getMoney(), 0);
        // the server took the finish at once: no retry
        assertEquals(List.of(id + " 0"), statuses(platform.server.calls(FINISH)));
    }

    @Test
    public void aWechatPayCancelledInWechatEndsInCancel() {
        startPay("6");
        assertEquals("101", platform.pay("微信支付").param("payChannel"));
        // no WeChat here: the player is told; WeChat's answer would come to the entry activity
        Screen.waitFor(() -> "用户未安装微信!".equals(ShadowToast.getTextOfLatestToast()));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp answer = new PayResp();
        answer.errCode = -2;
        // The answer reaches the entry activity as WeChat's would, and the entry finishes itself
        // once it has handled it.
        entry.onResp(answer);
        assertTrue(entry.isFinishing());
        Screen.waitFor(() -> !platform.server.calls(FINISH).isEmpty());
        // The cancelled order is reported finished with status 6, against 0 for the paid one.
        assertEquals(List.of(platform.api.lastTransactionId() + " 6"), statuses(platform.server.calls(FINISH)));
        close();
        assertEquals("cancel", heard);
    }

    @Test
    public void aClosedQrDialogStopsQuerying() throws InterruptedException {
        startPay("6");
        platform.pay("微信扫码支付");
        // Routed after the order exists, so only the status queries fail.
        platform.server.route(QUERY, call -> Reply.fail(500, "服务器繁忙"));
        // a failed query is asked again while the dialog shows
        Screen.waitFor(() -> platform.server.calls(QUERY).size() == 2);
        close();
        assertEquals("cancel", heard);
        // Count taken once the game has heard the cancel.
        int asked = platform.server.calls(QUERY).size();
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 200 ms move the paused main looper ten seconds on, room for several 3
            // s queries; the short sleeps let background request threads run between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        // the closing query, and the one already due
        assertTrue(platform.server.calls(QUERY).size() <= asked + 2);
    }

    @Test
    public void alipayQrWithoutItsPageLeavesNoLoadingOver() {
        // The cached alipay_h5_url is overwritten before the pay starts, so that choice has no
        // page to load.
        BaseCache.getInstance().put("alipay_h5_url", "");
        startPay("6");
        // pressPay only presses the choice; no order call is expected back.
        platform.pressPay("支付宝扫码支付");
        // The latest dialog is the loading one the choice opened, and it must have been closed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusalsEndInFailure() {
        // the pay window's refusal, with the server's message
        startPay("0");
        // No choice is pressed: a zero amount is answered by payFail alone, with a message ending
        // in the amount 0.
        Screen.waitFor(() -> heard != null);
        assertEquals("fail 金额无效: 0", heard);

        // the order's: the player sees the server's message
        platform.server.route(CREATE, call -> Reply.fail(30601, "商品已下架"));
        startPay("6");
        platform.pay("支付宝支付");
        // The refused order shows pay_fail and toasts the server's message, but the game hears
        // only the generic failure text.
        Screen.waitFor(() -> Screen.find("pay_fail").getVisibility() == View.VISIBLE);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        close();
        assertEquals("fail 支付失败", heard);
    }
}

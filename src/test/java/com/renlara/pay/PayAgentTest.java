/*
 * Checks that pay results from the Alipay and WeChat channels reach an OnPayListener through
 * PayAgent, in order. pay puts the order string in a map under orderInfo and starts the payment on
 * the calling thread. Alipay answers are then posted to the channel's private handler, and WeChat
 * answers are passed to handleOnResp. Both channels are singletons, and the answers reach the
 * listener given by the pay call before them. Heard records each listener call as a string so
 * whole sequences can be compared.
 */
package com.renlara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;

import com.renlara.pay.channel.alipay.AlipayPayChannel;
import com.renlara.pay.channel.wxpay.WechatPayChannel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MainLooper;

/** Pay results through PayAgent and the Alipay and WeChat channels to OnPayListener. */
@RunWith(RobolectricTestRunner.class)
public class PayAgentTest {

    /** Every listener call, in order. */
    static class Heard extends OnPayListener {
        /**
         * Synchronized because listener calls can come from the Alipay pay thread as well as the
         * main thread.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onPaySuccess() {
            calls.add("success");
        }

        @Override
        public void onPayFail(int errorCode, String error) {
            calls.add("fail " + errorCode + " " + error);
        }

        @Override
        public void onPayCancel() {
            calls.add("cancel");
        }

        @Override
        public void onStartPay() {
            calls.add("start");
        }
    }

    /**
     * An activity taken through setup, used as the context for every payment.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Heard pay(PayType type, String orderInfo) {
        Heard heard = new Heard();
        Map<String, Object> map = new HashMap<>();
        map.put("orderInfo", orderInfo);
        // onPay runs on the caller's thread; the last test shows that calling it off the main
        // thread throws IllegalArgumentException.
        PayAgent.getInstance().onPay(type, activity, map, heard);
        return heard;
    }

    @Test
    public void alipayStatusReachesTheListener() throws Exception {
        // no Alipay app here: the real PayTask answers with a failure
        Heard heard = pay(PayType.ALIPAY, "out_trade_no=1");
        // With no Alipay app, the first payment gives start and then a failure; both are removed
        // so only the posted answers remain.
        MainLooper.idleUntil(() -> heard.calls.size() == 2);
        assertEquals("start", heard.calls.remove(0));
        assertTrue(heard.calls.remove(0).startsWith("fail "));
        // the answers PayTask gives once Alipay has run, handed to the channel as its pay thread does
        Field field = AlipayPayChannel.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(AlipayPayChannel.getInstance());
        for (String status : new String[]{"9000", "6001", "4000"}) {
            // Each message has what 0 and a map shaped like PayTask's result. By the assertion
            // below, 9000 gives success, 6001 cancel and 4000 a failure with code 6011.
            handler.obtainMessage(0, Map.of("resultStatus", status, "memo", "")).sendToTarget();
        }
        MainLooper.idleUntil(() -> heard.calls.size() == 3);
        assertEquals(List.of("success", "cancel", "fail 6011 支付失败"), heard.calls);
    }

    @Test
    public void wechatWithoutTheAppFails() {
        Heard heard = pay(PayType.WECHATPAY, "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"q\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        // The failure is told at once without a start call, so no looper idle is needed.
        assertEquals(List.of("fail 111111 用户未安装微信!"), heard.calls);
    }

    @Test
    public void wechatAnswerReachesTheListener() {
        // An order string that is not JSON fails at once with code 6011; that entry is removed
        // before the answers.
        Heard heard = pay(PayType.WECHATPAY, "not json");
        assertTrue(heard.calls.remove(0).startsWith("fail 6011"));
        WechatPayChannel channel = WechatPayChannel.getInstance();
        // The answers go in the order the expected list gives: success, cancel, then failure with
        // its errCode and errStr.
        channel.handleOnResp(answer(new PayResp(), 0, null));
        channel.handleOnResp(answer(new PayResp(), -2, null));
        channel.handleOnResp(answer(new PayResp(), -1, "sign error"));
        // errCode 0 is a success only in a pay answer
        channel.handleOnResp(answer(new SendAuth.Resp(), 0, null));
        assertEquals(List.of("success", "cancel", "fail -1 sign error", "fail 0 null"), heard.calls);
    }

    private static BaseResp answer(BaseResp resp, int errCode, String errStr) {
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }

    @Test(expected = IllegalArgumentException.class)
    public void payOffTheMainThreadIsRefused() throws Throwable {
        // The array carries the throwable out of the lambda; join makes it visible here. If
        // nothing was thrown, throw null raises NullPointerException, so the test still fails.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                pay(PayType.ALIPAY, "out_trade_no=1");
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        throw thrown[0];
    }
}

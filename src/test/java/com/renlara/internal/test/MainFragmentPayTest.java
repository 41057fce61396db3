/*
 * Walks the demo's pay button from a fresh start. It is refused before init and again before
 * login. Then an adult account pays for the gem pack through the QR option, and the server marks
 * the order paid.
 */
package com.renlara.internal.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.DemoSetup;
import standin.Screen;
import standin.StandInServer.Call;

/** MainFragment's pay button, from the app's start (a class of its own: the SDK keeps its init in the process). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MainFragmentPayTest {

    @Rule
    public final DemoSetup app = new DemoSetup();

    /**
     * Waits until the latest toast is exactly the text, since toasts may come after the press
     * returns.
     */
    private static void toasted(String text) {
        Screen.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payAsksForInitAndLoginFirstThenPaysForTheGemPack() {
        app.press("pay");
        toasted("请先初始化");
        app.init();
        app.press("pay");
        toasted("请先登录");

        assertNull(app.register("player12", "secret12"));
        // an adult, who may pay: logged in again
        app.api.account("player12").age = 30;
        app.autoLogin();
        app.press("pay");
        // The order request recorded by the server must carry the pack's product name and a money
        // of 6.
        Call order = app.pay("微信扫码支付");
        assertEquals("yh3d.gem.pay6", order.param("productName"));
        assertEquals("6", order.param("money"));
        // The pay screen is expected to show pay_success only once the server has the last
        // transaction marked as paid.
        app.api.markPaid(app.api.lastTransactionId());
        Screen.waitFor(() -> Screen.find("pay_success").getVisibility() == View.VISIBLE);
        app.closePayDialog();
        toasted("支付成功！");
    }
}

package com.renlara.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ChannelSetup;
import standin.MainLooper;
import standin.Screen;

/** The game's pay through MelteviaSDK: the layer's order paid on the platform's pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class PocketBPayTest {

    @Rule
    public final ChannelSetup app = new ChannelSetup();

    /** MelteviaSDK.pay of 6 yuan for that game order, until the layer's order is made; its id. */
    private String pay(String gameOrderId) {
        RoleParams role = new RoleParams();
        role.setRoleId("role-1");
        role.setRoleLevel("14");
        role.setServerId("zone-3");
        PayParams params = new PayParams();
        params.setRoleParams(role);
        params.setOrderId(gameOrderId);
        params.setProductId("gem.6");
        params.setProductName("6 gems");
        params.setMoney("6");
        params.setCoinType("CNY");
        MelteviaSDK.pay(app.activity, params, app.answers);
        MainLooper.idleUntil(() -> params.getOrderId().matches("\\d+"));
        return params.getOrderId();
    }

    @Test
    public void theAntiAddictionCheckRefusesAMinorAndAnAdultPaysOnThePlatform() throws Exception {
        app.init();
        // not verified: counted as a child, who may not pay
        assertNull(app.register("payer01", "secret01"));
        String refused = pay("G1");
        Screen.find("btn_confirm_anti").performClick();
        Screen.waitFor(() -> app.answers.told.size() == 3);
        assertEquals("pay fail 111104 " + refused, app.answers.told.get(2));
        MainLooper.idleUntil(() -> "finished".equals(app.backend.layer.order(refused).get("status")));
        assertEquals("11", app.backend.layer.order(refused).get("finishType"));

        app.api.account("payer01").age = 30;
        String gameUser = app.answers.user.getUserId();
        app.autoLogin();
        Screen.waitFor(() -> app.answers.told.size() == 4);
        // the same platform user is the same game user again
        assertEquals(gameUser, app.answers.user.getUserId());
        String paid = pay("G2");
        assertEquals(paid, app.pay("微信扫码支付").param("gameOrderId"));
        app.api.markPaid(app.api.lastTransactionId());
        Screen.waitFor(() -> Screen.find("pay_success").getVisibility() == View.VISIBLE);
        app.closePayDialog();
        Screen.waitFor(() -> app.answers.told.size() == 5);

        JSONObject ids = new JSONObject(app.answers.told.get(4).substring("paid ".length()));
        assertEquals(paid, ids.getString("orderId"));
        assertEquals("G2", ids.getString("gameOrderId"));
    }
}

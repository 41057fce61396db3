package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltevia.integrate.bean.FinishOrderParams;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.helper.PayHelper;
import com.meltevia.integrate.helper.SDKHelper;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.GameAnswers;
import standin.MainLooper;

public class AbstractPayTest extends AggregationServerTest {

    /** Logs a user in and starts a payment of the given game coin; returns the server's order id. */
    private static String startPayment(Activity activity, GameAnswers answers, int gameCoin) {
        AggregationSetup.init(activity);
        AggregationSetup.login("channel-9");
        RoleParams role = new RoleParams();
        role.setRoleId("role-1");
        role.setServerId("zone-3");
        PayParams payParams = new PayParams();
        payParams.setRoleParams(role);
        payParams.setOrderId("game-order-" + gameCoin);
        payParams.setProductId("gem.6");
        payParams.setProductName("6 gems");
        payParams.setMoney("6");
        payParams.setCoinType("CNY");
        payParams.setGameCoin(gameCoin);
        int orders = server.calls("order/add/v1").size();
        MelteviaSDK.pay(activity, payParams, answers);
        MainLooper.idleUntil(() -> server.calls("order/add/v1").size() > orders && PayHelper.getInstance().getPayParams().getOrderId().matches("\\d+"));
        return PayHelper.getInstance().getPayParams().getOrderId();
    }

    private static FinishOrderParams delivery(LoginResult user, String transactionId) {
        FinishOrderParams params = new FinishOrderParams();
        params.setGameUserId(user.getUserId());
        params.setRoleId("role-1");
        params.setGameOrderId("game-order-0");
        params.setProductId("gem.6");
        params.setProductNum(1);
        params.setAmount("6");
        params.setTransactionID(transactionId);
        return params;
    }

    @Test
    public void anOrderIsCreatedPaidByTheChannelAndDeliveredThroughTheNotifyUrl() throws Exception {
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();
        String transactionId = startPayment(activity, answers, 0);
        assertEquals("game-order-0", api.order(transactionId).get("gameOrderId"));
        assertEquals("unpaid", api.order(transactionId).get("status"));

        MelteviaSDK.finishOrder(activity, delivery(MelteviaSDK.getLoginResult(), transactionId), answers);
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
        assertEquals(List.of("not delivered 402"), answers.told);

        api.markPaid(transactionId);
        SDKHelper.paySuccess(PayHelper.getInstance().getPayParams());
        MelteviaSDK.finishOrder(activity, delivery(MelteviaSDK.getLoginResult(), transactionId), answers);
        MainLooper.idleUntil(() -> answers.told.size() == 3);

        JSONObject ids = new JSONObject(answers.told.get(1).substring("paid ".length()));
        assertEquals(transactionId, ids.getString("orderId"));
        assertEquals("game-order-0", ids.getString("gameOrderId"));
        assertEquals("delivered", answers.told.get(2));
        assertEquals("delivered", api.order(transactionId).get("status"));
    }

    @Test
    public void gameCoinIsDeductedOnTheServerAndRefusedWithoutCoin() {
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();
        String transactionId = startPayment(activity, answers, 60);

        SDKHelper.paySuccess(PayHelper.getInstance().getPayParams());
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
        assertEquals(List.of("pay fail 111102 " + transactionId), answers.told);
        MainLooper.idleUntil(() -> "finished".equals(api.order(transactionId).get("status")));
        assertEquals("10", api.order(transactionId).get("finishType"));

        answers.told.clear();
        String paid = startPayment(activity, answers, 60);
        api.giveCoins(MelteviaSDK.getLoginResult().getUserId(), 100);
        SDKHelper.paySuccess(PayHelper.getInstance().getPayParams());
        MainLooper.idleUntil(() -> !answers.told.isEmpty());
        assertTrue(answers.told.get(0).startsWith("paid "));
        assertEquals("paid", api.order(paid).get("status"));
    }

    @Test
    public void aCancelledPaymentClosesTheOrder() {
        Activity activity = AggregationSetup.startApp();
        GameAnswers answers = new GameAnswers();
        String transactionId = startPayment(activity, answers, 0);

        SDKHelper.payCancel();
        MainLooper.idleUntil(() -> "finished".equals(api.order(transactionId).get("status")));

        assertEquals("pay cancel", answers.told.get(0));
        assertEquals("10", api.order(transactionId).get("finishType"));
    }
}

/*
 * appendPayInfo edits and returns the params it is given, so whatever it adds stays on that object
 * for any later step that reads it. onGameCoinPaymentSuccess then completes a payment through its
 * own callback.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;

/**
 * The pay plugin. It answers a payment through SDKHelper.paySuccess, payFail or payCancel.
 */
public interface IPay {
    /**
     * Adds the channel's details to the payment before the order is created, and returns the
     * same object.
     */
    PayParams appendPayInfo(PayParams payParams);

    void pay(Activity activity, PayParams payParams);

    /**
     * Called once the channel's payment (and any game-coin deduction) succeeded; answers the
     * callback.
     */
    void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback);
}

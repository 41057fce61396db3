/*
 * Implements IPay as a pass-through. appendPayInfo returns the same object unchanged, and pay
 * delegates with the activity and params as given.
 */
package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.api.IPay;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.GameCoinPaymentCallback;
import com.renlara.internal.sdk.PocketSDK;

/**
 * Forwards payments to the PocketSDK singleton. The platform adds nothing to the order and has no
 * step of its own after the layer's game-coin deduction.
 */
public class PocketBPay implements IPay {

    @Override
    public PayParams appendPayInfo(PayParams payParams) {
        return payParams;
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        PocketSDK.getInstance().pay(activity, payParams);
    }

    @Override
    public void onGameCoinPaymentSuccess(PayParams payParams, GameCoinPaymentCallback callback) {
        // Reports success at once on the calling thread with the same params object, before this
        // method returns.
        callback.onSucceed(payParams);
    }
}

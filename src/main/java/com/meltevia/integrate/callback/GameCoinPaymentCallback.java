/*
 * Reports a game-coin payment outcome: the paid parameters, or code and message.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.PayParams;

public interface GameCoinPaymentCallback {
    void onSucceed(PayParams payParams);

    void onFailed(int code, String message);
}

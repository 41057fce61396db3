/*
 * Pay check outcome: allowPay, or forbidPay with a code and a message.
 */
package com.renlara.sdk.antiaddict.callback;

public interface PayCheckCallback {

    void allowPay();

    void forbidPay(int code, String message);
}

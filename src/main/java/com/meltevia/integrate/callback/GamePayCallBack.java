/*
 * Receives a payment outcome: success with order ids, failure details, or a cancel with or without
 * order ids.
 */
package com.meltevia.integrate.callback;

public interface GamePayCallBack {
    /**
     * @param orderIds the order ids as JSON text, see PayParams#orderIdJsonString
     */
    void paySuccess(String orderIds);

    void payFail(int payWay, int code, String msg, String orderId);

    void payCancel();

    void payCancel(String orderIds);
}

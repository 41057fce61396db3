/*
 * The answer to a pay check; PayHelper starts paying only on allowPay.
 */
package com.renlara.internal.interfaces;

/**
 * Result of the anti-addiction pay check.
 */
public interface AntiAddictPayCallBack {
    void allowPay();

    void forbidPay(int code, String errorMessage);
}

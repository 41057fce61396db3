/*
 * The answer to a login check: allow, or forbid with a code and message.
 */
package com.renlara.internal.interfaces;

/**
 * Result of the anti-addiction login check.
 */
public interface AntiAddictLoginCallBack {
    void allowLogin();

    void forbidLogin(int code, String errorMessage);
}

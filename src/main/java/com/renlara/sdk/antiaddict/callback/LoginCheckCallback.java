/*
 * Login check outcome: allowLogin, or forbidLogin with a code and a message.
 */
package com.renlara.sdk.antiaddict.callback;

public interface LoginCheckCallback {

    void allowLogin();

    void forbidLogin(int code, String message);
}

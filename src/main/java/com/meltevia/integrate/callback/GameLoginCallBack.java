/*
 * Receives a login's result, or its type, code and message on failure.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface GameLoginCallBack {
    void loginSuccess(LoginResult result);

    void loginFail(int type, int code, String msg);
}

/*
 * Receives the login result handed on by loginSuccess, or a failure code.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.LoginResult;

public interface LoginExCallback {
    void loginExSuccess(LoginResult result);

    void loginExFail(int code, String msg);
}

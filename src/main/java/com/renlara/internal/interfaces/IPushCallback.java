/*
 * Reports push registration: token on success, code and message on failure.
 */
package com.renlara.internal.interfaces;

public interface IPushCallback {
    public void onRegisterSuccess(String pushToken);

    public void onRegisterFail(int code, String msg);
}

/*
 * Declares only a failure call for push registration, with code and message.
 */
package com.meltevia.integrate.callback;

public interface RegisterPushCallBack {
    void onFail(int code, String msg);
}

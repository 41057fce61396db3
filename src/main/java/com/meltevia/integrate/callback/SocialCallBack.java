/*
 * Reports a social action: the platform on success, code and message on failure.
 */
package com.meltevia.integrate.callback;

public interface SocialCallBack {
    void socialSuccess(int platform);

    void socialFail(int code, String msg);
}

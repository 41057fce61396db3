/*
 * Notified after a logout succeeds; it declares no call for failure.
 */
package com.meltevia.integrate.callback;

public interface GameLogoutCallBack {
    void logoutSuccessCallback();
}

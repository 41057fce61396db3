/*
 * Asked to perform a switch, with a flag for logging in after restart.
 */
package com.meltevia.integrate.callback;

public interface SDKSwitchCallBack {
    void doSwitch(boolean isLoginAfterRestart);
}

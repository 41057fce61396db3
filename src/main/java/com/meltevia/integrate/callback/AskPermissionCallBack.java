/*
 * Receives the outcome of a permission request as a single string.
 */
package com.meltevia.integrate.callback;

public interface AskPermissionCallBack {
    /**
     * "0" when every permission is held, "1" when one was denied.
     */
    void result(String result);
}

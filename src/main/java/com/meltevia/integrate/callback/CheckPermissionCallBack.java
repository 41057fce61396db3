/*
 * Receives the outcome of a permission check as a single string.
 */
package com.meltevia.integrate.callback;

public interface CheckPermissionCallBack {
    void result(String result);
}

/*
 * Reports the outcome of opening the personal centre as code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenPersonalCenterCallback {
    void openPersonalCenterBack(int code, String msg);
}

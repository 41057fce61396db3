/*
 * Receives a screenshot path through its one method, getScreenShotPath.
 */
package com.meltevia.integrate.callback;

public interface ScreenShotCallBack {
    void getScreenShotPath(String path);
}

/*
 * Receives the outcome of unbinding an account: a result, or failure details.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

public interface UnBindAccCallback {
    void unBindSuccess(BindAccResult result);

    void unBindFail(int type, int code, String msg);
}

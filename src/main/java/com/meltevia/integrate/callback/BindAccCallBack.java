/*
 * Receives the outcome of binding an account: a result, or failure details.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.BindAccResult;

public interface BindAccCallBack {
    void bindSuccess(BindAccResult result);

    void bindFail(int type, int code, String msg);
}

/*
 * Receives the initialisation outcome, an extra information string and a local goods string.
 */
package com.meltevia.integrate.callback;

public interface GameInitCallBack {
    void initSuccess();

    void initFail(int code, String msg);

    void exInfoBack(String exInfo);

    void localGoodsCallback(String goodsJson);
}

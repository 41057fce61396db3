/*
 * Generic single-method callback that hands back one value of type T.
 */
package com.meltevia.integrate.callback;

public interface ResultCallBack<T> {
    void onResult(T data);
}

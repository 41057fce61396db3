/*
 * Receives a typed result, or an error code with its message.
 */
package com.renlara.network;

public interface RequestCallBack<R> {
    void onSuccess(R result);

    void onFailure(int errorCode, String errorMessage);
}

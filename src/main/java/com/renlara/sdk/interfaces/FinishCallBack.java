/*
 * Generic callback delivering one result of type T through onFinish.
 */
package com.renlara.sdk.interfaces;

public interface FinishCallBack<T> extends SDKCallBack{
    void onFinish(T data);
}

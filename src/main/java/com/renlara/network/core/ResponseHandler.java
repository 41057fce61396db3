/*
 * The single callback through which HTTPServer delivers each asynchronous result.
 */
package com.renlara.network.core;

/**
 * 请求结果回调，在主线程调用；statusCode 为 0 或 -1 表示没有收到响应，err 为原因
 */
public interface ResponseHandler {
    void onResponse(int statusCode, String response, String err);
}

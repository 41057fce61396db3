/*
 * Subclasses supply the URL and the handler, and may override the headers and params; both
 * defaults are new empty maps on every call.
 */
package com.renlara.network.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求描述：地址、请求头、参数和响应回调；getRelativeUrl 返回完整地址
 */
public abstract class HttpBasicRequest {

    /**
     * volatile because callers set it while the main thread reads it at delivery.
     */
    private volatile boolean cancel;

    public HttpBasicRequest() {
    }

    public abstract String getRelativeUrl();

    public abstract ResponseHandler getResponseHandler();

    public Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }

    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}

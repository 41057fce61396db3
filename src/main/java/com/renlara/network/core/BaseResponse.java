/*
 * No constructor or setter assigns the fields, so they hold only what a reflective parser fills
 * in, and stay 0 and null otherwise.
 */
package com.renlara.network.core;

import com.google.gson.JsonElement;

/**
 * 服务端统一响应 {code, message, data}；data 保持为 JSON 以便按具体类型再解析
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}

package com.renlara.sdk.common.oaid;

/**
 * Oaid 回调
 */
public interface OaidCallback {
    /**
     * 读取结果
     *
     * @param code      错误代码
     * @param message   返回 message
     * @param spendTime 花费时间
     */
    void onResult(int code, String message, long spendTime);
}

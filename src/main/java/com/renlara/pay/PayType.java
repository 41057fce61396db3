/*
 * Enumerates the supported payment methods, each carrying a string name and a numeric index
 * exposed through getters.
 */
package com.renlara.pay;

public enum  PayType {
    /**
     * 唤醒微信支付
     */
    WECHATPAY("wechat",101),
    /**
     * 唤起支付宝支付
     */
    ALIPAY("alipay",105)
    ;

    private final String payName;
    private final int index;

    PayType(String payName, int index) {
        this.payName = payName;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getPayName() {
        return payName;
    }
}

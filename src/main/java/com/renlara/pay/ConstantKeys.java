/*
 * Reports payment key setup as finished: initKeys ignores the activity it is given and always
 * returns true.
 */
package com.renlara.pay;

import android.app.Activity;

/**
 * 支付密钥初始化。Each order carries its own keys (WeChat's appid is taken from the order into
 * WxPay.APP_ID), so there is nothing to load before the first payment.
 */
final class ConstantKeys {

    private ConstantKeys() {
    }

    static boolean initKeys(Activity activity) {
        return true;
    }
}

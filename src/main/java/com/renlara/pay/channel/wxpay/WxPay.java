/*
 * Holds mutable static WeChat settings; pay overwrites APP_ID with each order's appid.
 */
package com.renlara.pay.channel.wxpay;

public final class WxPay {

    public static String APP_ID = "";//商户ID
    public static String MCH_ID = "";//商户ID
    public static String API_KEY = "";//密钥
}

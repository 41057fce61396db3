/*
 * Holds global, mutable static settings for Alipay: partner and seller IDs, the charset, the
 * signature type and two RSA key strings.
 */
package com.renlara.pay.channel.alipay;

public final class AliPay {

    public static String PARTNER_ID = "";//商户ID
    public static String SELLER_ID = "";//商户ID
    public static String INPUT_CHARSET = "utf-8";
    public static String SIGN_TYPE = "RSA";
    public static String PRIVATE_KEY = "";
    public static String ALIPAY_PUBLIC_KEY = "";//支付宝的公钥,注意是支付宝的公钥，而不是自己生成的RSA公钥

}

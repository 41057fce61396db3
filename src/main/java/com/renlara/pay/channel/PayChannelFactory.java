/*
 * Returns the payment channel for a PayType: ALIPAY gives the Alipay singleton, WECHATPAY the
 * WeChat singleton. Any other value throws IllegalArgumentException, so a new PayType constant
 * needs a case here before it can be used.
 */
package com.renlara.pay.channel;

import com.renlara.pay.PayType;
import com.renlara.pay.channel.alipay.AlipayPayChannel;
import com.renlara.pay.channel.wxpay.WechatPayChannel;

public class PayChannelFactory {

    /**
     * 获取支付接口，支付宝和微信
     * 根据PayType来获取对应的IPayChannel接口
     * 如果需要拓展其它渠道，现在支持的类型里面没有的类型时，则扩展 PayType
     */
    public static IPayChannel getPayChannel(PayType payType) {
        IPayChannel payChannel;
        switch (payType) {
            case ALIPAY:
                payChannel = AlipayPayChannel.getInstance();
                break;
            case WECHATPAY:
                payChannel = WechatPayChannel.getInstance();
                break;
            default:
                throw new IllegalArgumentException(" payType is ALIPAY or WXPAY ");
        }

        return payChannel;
    }

}

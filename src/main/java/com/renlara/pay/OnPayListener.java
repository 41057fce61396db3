package com.renlara.pay;

/**
 * 支付结果回调
 */
public abstract class OnPayListener {

    /**
     * 支付成功
     */
    public abstract void onPaySuccess();

    /**
     * 支付失败
     *
     * @param errorCode 错误码
     * @param error     错误信息
     */
    public abstract void onPayFail(int errorCode, String error);


    /**
     * 取消支付
     */
    public abstract void onPayCancel();

    /**
     * 开始支付
     */
    public void onStartPay(){
    }
}

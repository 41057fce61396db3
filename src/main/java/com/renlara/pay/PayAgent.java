/*
 * Lazily created singleton that routes a payment to the channel implementation for its PayType.
 * onPay records the type in a public static field and runs key initialisation on first use. It
 * then checks the map, the activity and the calling thread, and passes the request and listener to
 * the channel returned by PayChannelFactory.
 */
package com.renlara.pay;

import android.app.Activity;
import android.os.Looper;

import com.renlara.pay.channel.IPayChannel;
import com.renlara.pay.channel.PayChannelFactory;

import java.util.Map;

public class PayAgent {
    private static PayAgent instance;
    private boolean isInit;
    public static PayType currentPayType;

    private PayAgent() {

    }

    public static PayAgent getInstance() {
        if (instance == null) {
            synchronized (PayAgent.class) {
                if (instance == null) {
                    instance = new PayAgent();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean isDebug) {
        PayLog.isDebug = isDebug;
    }

    public synchronized void initPay(Activity activity) {
        if (isInit) {
            return;
        }

        // isInit takes initKeys' result, so after a failed load the next onPay calls initPay
        // again.
        isInit = ConstantKeys.initKeys(activity);

    }

    /**
     * 开始支付，须在UI线程调用
     *
     * @param payType      支付方式
     * @param activity     上下文对象
     * @param mapInfo      支付所带的扩展参数
     * @param onPayCbListener 回调监听器
     */
    public void onPay(PayType payType, Activity activity
            , final Map<String, Object> mapInfo
            , OnPayListener onPayCbListener) {

        // Set before any validation, so currentPayType changes even when this call then throws.
        currentPayType = payType;

        if (!isInit) {
            initPay(activity);
        }

        if (mapInfo == null) {
            throw new IllegalArgumentException(" mapInfo is null!");
        }

        if (activity == null) {
            throw new IllegalArgumentException(" Activity is null!");
        }

        // 判断当前操作是否在UI线程中被调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The message starts with the calling thread's name to show which thread broke the
            // rule.
            throw new IllegalArgumentException(Thread.currentThread().getName()
                    + "'. onPay methods must be called on the UI thread. ");
        }

        //1：根据渠道标识获取对应渠道的工作类
        final IPayChannel payChannel =
                PayChannelFactory.getPayChannel(payType);
        payChannel.pay(activity, mapInfo, onPayCbListener);

    }
}

package com.renlara.pay.channel;

import android.app.Activity;

import com.renlara.pay.OnPayListener;

import java.util.Map;

/**
 * 支付API
 */
public interface IPayChannel {

    /**
     * 开启支付
     *
     * @param activity
     * @param mapInfo
     */
    void pay(Activity activity, Map<String, Object> mapInfo, OnPayListener payListener);


}

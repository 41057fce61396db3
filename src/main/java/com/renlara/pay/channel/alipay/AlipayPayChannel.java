/*
 * Runs an Alipay order through the SDK's PayTask on a worker thread and turns the returned
 * resultStatus into listener callbacks. pay stores the listener in a field shared with the
 * handler, logs the decoded order string, posts onStartPay to the UI thread, then blocks in payV2.
 * The result map comes back as an RQF_PAY message to mHandler, whose callback maps the status code
 * to success, cancel or a failure code. There is one shared instance and one listener field, so a
 * second pay call before the first result arrives replaces the listener that gets that result.
 */
package com.renlara.pay.channel.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.renlara.gson.JsonUtil;
import com.renlara.pay.OnPayListener;
import com.renlara.pay.PayLog;
import com.renlara.pay.channel.IPayChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;

public class AlipayPayChannel implements IPayChannel {

    public static final String TAG = "AlipayPay";
    protected static final int RQF_PAY = 0;
    private static AlipayPayChannel INSTANCE;
    private OnPayListener payListener;


    /**
     * Created with the singleton, so it is bound to the looper of the thread that first calls
     * getInstance, and result callbacks run on that thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper(), msg -> {
        if (msg.what == RQF_PAY) {
            String resultStatus = getResultStatus(msg.obj);
            PayLog.d(TAG, "pay code:" + resultStatus);
            // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                if (this.payListener != null) {
                    this.payListener.onPaySuccess();
                }
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
                    // 该笔订单取消支付。
                    if (this.payListener != null) {
                        this.payListener.onPayCancel();
                    }
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // 支付网络连接错误。
                    if (this.payListener != null) {
                        this.payListener.onPayFail(6002, "支付网络连接错误");
                    }
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    // 重复支付。
                    if (this.payListener != null) {
                        this.payListener.onPayFail(5000, "重复支付");
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 正在处理中。
                    if (this.payListener != null) {
                        this.payListener.onPayFail(8000, "支付处理中");
                    }
                } else {
                    // 其它值就判断为支付失败。
                    if (this.payListener != null) {
                        // Any other status goes here as 6011, including the empty string that
                        // getResultStatus returns when resultStatus is missing.
                        this.payListener.onPayFail(6011, "支付失败");
                    }
                }
            }
        }
        // Returning true marks the message as handled by this callback.
        return true;
    });


    /**
     * Lazily creates the single instance under the class lock, so concurrent callers all get the
     * same object.
     */
    public static AlipayPayChannel getInstance() {
        synchronized (AlipayPayChannel.class) {
            if (INSTANCE == null) {
                synchronized (AlipayPayChannel.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new AlipayPayChannel();
                    }
                }
            }
        }
        return INSTANCE;
    }


    private AlipayPayChannel() {

    }


    @Override
    public void pay(Activity activity, Map<String, Object> mapInfo, OnPayListener listener) {
        payListener = listener;
        // String.valueOf turns a missing orderInfo into the text "null", and that text is what
        // reaches payV2.
        final String alipayOrderInfo = String.valueOf(mapInfo.get("orderInfo"));
        try {
            // Decoding is only for the log; payV2 gets the order string as it was passed in.
            PayLog.d(TAG, "alipayOrderInfo" + URLDecoder.decode(alipayOrderInfo, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            PayLog.d(TAG, e.getMessage());
        }

        final Runnable payRunnable = () -> {
            // The runnable runs off the main thread, so onStartPay is posted to the activity's UI
            // thread.
            activity.runOnUiThread(() -> {
                if (payListener != null) {
                    payListener.onStartPay();
                }

            });

            // 构造PayTask 对象
            final PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
            Message msg = new Message();
            msg.what = RQF_PAY;
            msg.obj = result;
            // Hands the result map to mHandler, so the status is parsed and reported on the
            // handler's thread rather than the worker.
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        new Thread(payRunnable).start();
    }

    /**
     * @param result
     * @Sample { resultStatus :9000 , result:{ }, memo:}
     */
    private String getResultStatus(Object result) {
        if (result == null) {
            return "";
        }
        // Serializes the result map to JSON and parses it back into a map to read resultStatus.
        // For example, {resultStatus=9000, result=..., memo=} yields "9000". A null result, a null
        // JSON string or a missing or null key all give "", which the handler reports as failure
        // 6011.
        String json = JsonUtil.toJson(result);
        if (json == null) {
            return "";
        }
        String resultKey = "resultStatus";
        Map<String, Object> ordinary = JsonUtil.getMapForJson(Objects.requireNonNull(JsonUtil.toJson(result)));
        if (ordinary.containsKey(resultKey)) {
            Object value = ordinary.get(resultKey);
            if (value != null) {
                return value.toString();
            }
        }
        return "";
    }
}

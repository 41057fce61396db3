/*
 * Starts a payment: startPay checks init and login, then fetches payment channels for the PayBean
 * and shows PayDialog with them. The PayBean and the last channel list are kept in shared fields
 * so other code can read them, while only this object sets them. An empty or missing channel list
 * goes down the same failure path as a request error, which reports through
 * CallBackHelper.payFail.
 */
package com.renlara.sdk.function.pay

import android.app.Activity
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.pay.bean.PayBean
import com.renlara.sdk.function.pay.bean.PayChannelBean
import com.renlara.sdk.function.pay.bean.PaymentBean
import com.renlara.sdk.function.pay.request.GetProductListRequest
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.ui.dialog.PayDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

/**
 * 在这里让用户选择不同的支付方式
 */
object PayManager {

    /**
     * Set only after a non-empty channel list comes back, so it keeps the previous list when a
     * later fetch fails.
     */
    @JvmStatic
    var payChannelList: List<PayChannelBean>? = null
        private set

    /**
     * Set before the request is sent, so it holds the newest PayBean even if that request fails.
     */
    @JvmStatic
    var payBean: PayBean? = null
        private set


    @JvmStatic
    fun startPay(activity: Activity, payBean: PayBean) {
        // Each failed check only shows a toast and returns, without calling payFail.
        if (!Util.checkInit()) {
            Toasts.show("请先初始化")
            return
        }
        if (!Util.checkLogin()) {
            Toasts.show("请先登录")
            return
        }
        getProductList(payBean, activity)
    }

    /**
     * 获取相应的订单和渠道
     */
    private fun getProductList(payBean: PayBean, activity: Activity) {
        this.payBean = payBean
        // A new LoadingDialog is made for each fetch and handed to the request.
        GetProductListRequest(payBean, LoadingDialog(activity)).enqueue(object : RequestCallBack<PaymentBean> {
            override fun onSuccess(data: PaymentBean?) {
                val payChannelBeanList = data?.payments

                // Null data and an empty payments list are both treated as the payment not being
                // open.
                if (payChannelBeanList.isNullOrEmpty()) {
                    // Calls this callback's own onFailure, so the game gets payFail with the
                    // localized message and code 6012 is logged.
                    onFailure(6012, activity.resources.getString(ResourceIdUtils.getStringId("txt_pay_not_open")))
                } else {
                    showPayView(activity, payBean, payChannelBeanList)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                CallBackHelper.payFail(message)
                LogUtil.e("拉起支付失败$code $message")
            }
        })
    }

    /**
     * 展示支付的渠道界面
     */
    private fun showPayView(activity: Activity, bean: PayBean, payChannelBeanList: List<PayChannelBean>?) {
        // Stored before the dialog is shown, so the list is already set when PayDialog is built.
        this.payChannelList = payChannelBeanList
        PayDialog.newInstance(activity, bean, payChannelBeanList).show()
    }
}

package com.renlara.sdk.function.pay.request

import android.app.Dialog
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.pay.bean.PayBean
import com.renlara.sdk.function.pay.bean.PaymentBean

/**
 * The pay window for this product: its channels with the product each one sells.
 */
class GetProductListRequest(private val payBean: PayBean, dialog: Dialog) : CommonRequest<PaymentBean>(dialog) {
    override fun getUrl(): String = "config-sdk/road7/config/paywindow/cn/get"

    override fun getParams(): MutableMap<String, Any?> = mergeMap().putPayBean(payBean).also { sign(it) }
}

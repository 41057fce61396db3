/*
 * Builds the signed order-creation request from a PayBean and parses the answer as OrderInfo.
 */
package com.renlara.sdk.function.pay.request

import android.app.Dialog
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.pay.bean.OrderInfo
import com.renlara.sdk.function.pay.bean.PayBean

/**
 * Creates the order for the chosen channel; PayDialog also hands these params to the Alipay page.
 */
class CreateOrderRequest(private val payBean: PayBean, dialog: Dialog) : CommonRequest<OrderInfo>(dialog) {
    override fun getUrl(): String = "pay-sdk/road7/pay/order/create"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap().putPayBean(payBean)
        // These keys are put after putPayBean, so they win over any same-named keys it adds; sign
        // runs last and sees every key.
        map["payChannel"] = payBean.payChannel
        map["exInfo"] = payBean.exInfo
        sign(map)
        return map
    }
}

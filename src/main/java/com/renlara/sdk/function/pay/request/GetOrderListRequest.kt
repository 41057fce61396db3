package com.renlara.sdk.function.pay.request

import android.app.Dialog
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.pay.bean.OrderListMsgBean

/**
 * The user's orders since lastTime; the whole answer is the list bean, with its own code.
 */
class GetOrderListRequest(private val lastTime: String, private val userId: Long, dialog: Dialog) : CommonRequest<OrderListMsgBean>(dialog) {
    override fun isCustomResult(): Boolean = true

    override fun getUrl(): String = "pay-sdk/road7/pay/order/list/v2"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["userId"] = userId
        map["lastTime"] = lastTime
        sign(map)
        return map
    }
}

package com.renlara.sdk.function.pay.request

import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.AccountManager

/**
 * Tells the server how the pay ended: payStatus 0 paid, 5 failed, 6 cancelled.
 */
class FinishPayRequest(private val payStatus: Int, private val transactionId: String, private val payChannel: String?) : CommonRequest<Any>(null) {
    override fun getUrl(): String = "pay-sdk/road7/pay/order/finish"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["userId"] = AccountManager.userId
        map["transactionId"] = transactionId
        map["status"] = payStatus
        map["payChannel"] = payChannel
        sign(map)
        return map
    }
}

package com.renlara.sdk.function.pay.request

import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.pay.bean.QueryResult

/**
 * The state of an order: 0 not paid yet, 200 paid.
 */
class QueryOrderRequest(private val transactionId: String) : CommonRequest<QueryResult>(null) {
    override fun getUrl(): String = "pay-sdk/road7/pay/order/tid/query"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["userId"] = AccountManager.userId
        map["transactionId"] = transactionId
        sign(map)
        return map
    }
}

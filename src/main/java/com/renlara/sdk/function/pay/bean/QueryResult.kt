/*
 * Holds the result of an order query for one game order.
 */
package com.renlara.sdk.function.pay.bean

import java.io.Serializable

/**
 * Only state has no default, so every caller must pass it.
 */
data class QueryResult(var gameOrderId: String? = null, var money: String? = null, var roleId: String? = null, var currency: String? = null,
        /**
         * 订单状态
         */
        var state: Int, var userId: String? = null, var transactionId: String? = null, var productName: String? = null) : Serializable

package com.renlara.sdk.function.pay.bean

import java.io.Serializable

/**
 * One order of the history list. type is the pay channel (101/104 WeChat, 105/108 Alipay) and
 * status 200 paid, 300 not paid; userId and appId tag the row in the order table.
 */
data class Order(
    var transactionId: String? = null,
    var amount: String? = null,
    var currency: String? = null,
    var type: Int = 0,
    var status: Int = 0,
    var clientTime: String? = null,
    var userId: Long = 0,
    var appId: Int = 0
) : Serializable

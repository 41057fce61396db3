/*
 * Every field is mutable and starts null, except money, which starts at 0.0.
 */
package com.renlara.sdk.function.pay.bean

/**
 * What the game receives for a paid order.
 */
class PayResultBean {
    var gameOrderId: String? = null
    var productId: String? = null
    var money: Double = 0.0
    var currency: String? = null
    var transactionId: String? = null
}

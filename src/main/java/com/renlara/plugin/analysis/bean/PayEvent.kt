/*
 * Mutable holder for one payment's fields. The strings start empty, product name and id may stay
 * null, and the counts and money start at 0.
 */
package com.renlara.plugin.analysis.bean

/**
 * One payment as the attribution channels report it; GameEventProxy fills it from PayParams.
 */
class PayEvent {
    var transactionId: String = ""
    var productType: String = ""
    var productName: String? = null
    var productId: String? = null
    var number: Int = 0
    var payChannel: String = ""
    var coinType: String = ""
    var isSuccess: Boolean = false
    var money: Int = 0
}

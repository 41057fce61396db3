/*
 * Holds one order's amount, currency, transaction id and return info, with every field optional.
 */
package com.renlara.sdk.function.pay.bean

import java.io.Serializable

data class OrderInfo(var amount: String? = null, var orderInfo: Any? = null, var currency: String? = null, var transactionId: String? = null, var returnInfo: String? = null) : Serializable

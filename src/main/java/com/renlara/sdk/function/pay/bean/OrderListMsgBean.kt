/*
 * Holds a page of orders with a code, message and lastTime.
 */
package com.renlara.sdk.function.pay.bean

import java.io.Serializable

data class OrderListMsgBean(val code: Int = 0, val msg: String? = null, var lastTime: String? = null, var data: MutableList<Order>? = null) : Serializable

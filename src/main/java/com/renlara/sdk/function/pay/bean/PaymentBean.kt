/*
 * Wraps the list of pay channels; it is null until set.
 */
package com.renlara.sdk.function.pay.bean

data class PaymentBean(var payments: List<PayChannelBean>? = null)

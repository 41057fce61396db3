/*
 * One selectable channel row, with the product chosen for it held in the nested SelectedProduct;
 * every field is nullable and defaults to null.
 */
package com.renlara.sdk.function.pay.bean

/**
 * A pay channel of the pay window; code is 101/105 (WeChat/Alipay app) or 104/108 (their QR pages).
 */
data class PayChannelBean(
    var name: String? = null,
    var code: String? = null,
    var channel: String? = null,
    var selectedProduct: SelectedProduct? = null
) {
    data class SelectedProduct(var productDesc: String? = null, var amount: String? = null)
}

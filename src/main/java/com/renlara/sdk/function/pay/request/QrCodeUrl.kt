package com.renlara.sdk.function.pay.request

import com.renlara.sdk.function.CommonRequest

/**
 * Not sent: its URL is the page that shows a WeChat QR code (…?qrUrl=).
 */
class QrCodeUrl : CommonRequest<Any>(null) {
    override fun getUrl(): String = "pay-sdk/road7/pay/order/getQrCode"
}

/*
 * Fixed SDK values: timing and retry settings, two error codes, input lengths, the device name,
 * source id and URL scheme names, inlined at each use as compile-time constants.
 */
package com.renlara.sdk.config

object StaticConfig {
    const val LOADING_SHOW_TIME: Long = 2500
    const val RETRY_INTERVAL: Int = 20
    const val ERROR_DIALOG_TIPS_CODE_140: Int = 140
    const val ERROR_DIALOG_TIPS_CODE_402: Int = 402
    const val VERIFICATION_CODE_LENGTH: Int = 6
    const val PHONE_NUMBER_LENGTH: Int = 11

    const val DEVICE_NAME: String = "android" //设备类型：android
    const val SOURCE_ANDROID: Int = 1 //来源：Android=1
    const val HTTP: String = "http"
    const val HTTPS: String = "https"
}

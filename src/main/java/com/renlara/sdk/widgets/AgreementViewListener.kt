package com.renlara.sdk.widgets

/**
 * @Description: 协议视图事件回调
 */
interface AgreementViewListener {

    /** 打开用户协议  */
    fun onUserAgreementClick(title: String, url: String)

    /** 打开隐私协议 */
    fun onPrivacyAgreementClick(title: String, url: String)
}

/*
 * Binds a phone number to a user ID. It sends the verification code with fixed type 2 and
 * operatorType 0, and the map starts empty rather than from mergeMap.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.widgets.VerifyCodeInfo

/**
 * The dialog is non-null here, unlike the login requests, which pass null.
 */
class BindingTelPhoneRequest(private val verifyCodeInfo: VerifyCodeInfo, private val userId: Long, dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["userId"] = userId
        map["contact"] = verifyCodeInfo.phoneNumber
        map["code"] = verifyCodeInfo.verifyCode
        map["type"] = 2
        map["operatorType"] = 0
        sign(map)
        return map
    }

    override fun getUrl(): String = "user-sdk/road7/user/contact/bind/v2"
}

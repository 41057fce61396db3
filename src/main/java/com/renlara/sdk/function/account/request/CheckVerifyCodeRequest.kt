/*
 * Checks an SMS verification code in the forgotten-password flow, for the given user name and
 * telephone number. It expects no typed result.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest

class CheckVerifyCodeRequest(private val verifyCode: String, private val userName: String, private val telephone: String, dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["telephone"] = telephone
        map["userName"] = userName
        map["verifyCode"] = verifyCode
        sign(map)
        return map
    }

    override fun getUrl(): String = "user-sdk/road7/user/forget/password/smsCheck"
}

/*
 * Requests a verification code. It builds its own HashMap with appId from SDKConfig instead of
 * starting from mergeMap().
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import java.util.HashMap
import java.util.Locale

internal class SendVerifyCodeRequest(private val validateType: Int, private val phoneNumber: String, private val userName: String,dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/validatecode/get"

    override fun getParams(): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            hashMap["appId"] = SDKConfig.getAppId()
            hashMap["userName"] = userName
            // The phone number goes out under both key and contact, separately from userName.
            hashMap["key"] = phoneNumber
            hashMap["contact"] = phoneNumber
            hashMap["validateType"] = validateType
            hashMap["type"] = 2
            // Joins the default locale's language and country with a dash, so zh and CN give
            // zh-CN.
            hashMap["language"] = "${Locale.getDefault().language}-${Locale.getDefault().country}"
            sign(hashMap)
            return hashMap
        }
}

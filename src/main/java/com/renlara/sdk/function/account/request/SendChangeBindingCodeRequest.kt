/*
 * Requests a code on the telephone re-bind path, sending userName, telephone and requestId; the
 * answer is typed Any, so no bean describes it.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import java.util.HashMap

/**
 * internal: visible only inside this module.
 */
internal class SendChangeBindingCodeRequest(private val userName: String, private val telephone: String, private val requestId: String,dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/telephone/bind/reset/code/get/v2"

    /**
     * Empty map rather than mergeMap(); appId and packageId are added explicitly from SDKConfig.
     */
    override fun getParams(): HashMap<String, Any> {
            // Values are typed Any, not Any?, unlike CheckChangeBindingCodeRequest.
            val hashMap = HashMap<String, Any>()
            hashMap["appId"] = SDKConfig.getAppId()
            hashMap["packageId"] = SDKConfig.getPackageId()
            hashMap["userName"] = userName
            hashMap["telephone"] = telephone
            // requestId is passed through unchanged from the caller.
            hashMap["requestId"] = requestId
            // sign runs after the last put, so it sees every key.
            sign(hashMap)
            return hashMap
        }
}

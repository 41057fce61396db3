/*
 * Sends userName, the code and requestId to the telephone re-bind code check path and parses the
 * answer as CheckCodeBean.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.CheckCodeBean

/**
 * Parameter order is userName, then verifyCode, unlike CheckVerifyCodeRequest, so positional calls
 * must not be swapped.
 */
class CheckChangeBindingCodeRequest(private val userName: String, private val verifyCode: String, private val requestId: String, dialog: Dialog) : CommonRequest<CheckCodeBean>(dialog) {
    override fun getParams(): HashMap<String, Any?> {
        // Starts from an empty map, not mergeMap(), so only the keys put here go into sign.
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["packageId"] = SDKConfig.getPackageId()
        map["userName"] = userName
        // The code is sent under the key "code".
        map["code"] = verifyCode
        map["requestId"] = requestId
        // sign runs after the last put, so it sees every key.
        sign(map)
        return map
    }

    override fun getUrl(): String = "user-sdk/road7/user/telephone/bind/reset/code/check/v2"
}

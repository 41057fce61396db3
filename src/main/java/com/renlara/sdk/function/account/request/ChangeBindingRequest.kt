/*
 * Changes the phone number bound to a user name. It sends both the old number and the new one,
 * each with its own verification code. The requestId and resultId from earlier steps are sent
 * along with them.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.widgets.VerifyCodeInfo

class ChangeBindingRequest(private val verifyCodeInfo: VerifyCodeInfo, private val oldVerifyCodeInfo: VerifyCodeInfo, private val userName: String, private val requestId: String, private val resultId: String, dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["packageId"] = SDKConfig.getPackageId()
        map["userName"] = userName
        map["newTelephone"] = verifyCodeInfo.phoneNumber
        map["code"] = verifyCodeInfo.verifyCode
        map["oldTelephone"] = oldVerifyCodeInfo.phoneNumber
        map["oldValidateCode"] = oldVerifyCodeInfo.verifyCode
        map["requestId"] = requestId
        // resultId is sent under the key "uuid", not under its own name.
        map["uuid"] = resultId
        sign(map)
        return map
    }

    override fun getUrl() = "user-sdk/road7/user/reset/bind/telephone"
}

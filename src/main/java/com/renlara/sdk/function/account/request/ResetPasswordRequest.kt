/*
 * Sends a password reset with the new password, the bound telephone and the verification code,
 * passing the given Dialog on to CommonRequest.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.UserInfo

internal class ResetPasswordRequest(private val userInfo: UserInfo,dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/forget/password/reset"

    override fun getParams(): Map<String, Any> {
            val params = mergeMap()
            params["isp"] = NetWorkUtil.netOperator
            params["report"] = ReadProperties.getProperties("game_id.properties")
            params["userName"] = userInfo.userName
            params["password"] = userInfo.pwd
            params["telephone"] = userInfo.telephone
            params["verifyCode"] = userInfo.verifyBean.verifyCode
            // sign runs after every field is set, so it receives the complete map; new fields
            // belong above this call.
            sign(params)
            return params
        }
}

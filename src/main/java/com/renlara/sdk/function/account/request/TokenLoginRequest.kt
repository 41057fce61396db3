/*
 * Logs in again with a stored SDK login token, sending the user name and id alongside the isp and
 * report fields.
 */
package com.renlara.sdk.function.account.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo

internal class TokenLoginRequest (private val userInfo: UserInfo): CommonRequest<AccountBean>(null) {

    override fun getUrl(): String = "user-sdk/road7/user/token/login"

    override fun getParams(): Map<String, Any> {
            val params = mergeMap()
            params["userName"] = userInfo.userName
            params["userId"] = userInfo.userId
            // The map's values are non-null Any, so a missing token is sent as an empty string and
            // the key is always present.
            params["sdkLoginToken"] = userInfo.sdkLoginToken ?: ""
            params["isp"] = NetWorkUtil.netOperator
            params["report"] = ReadProperties.getProperties("game_id.properties")
            sign(params)
            return params
        }

    override fun isCustomResult(): Boolean {
        return true
    }
}

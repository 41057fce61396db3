/*
 * Logs in with a user name and password. It is used for both silent logins and silent
 * registrations, and the reply is an AccountBean.
 */
package com.renlara.sdk.function.account.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo

/**
 * No dialog is passed, so this request shows none.
 */
class LoginRequest(private var userInfo: UserInfo) : CommonRequest<AccountBean>(null) {
    override fun isCustomResult(): Boolean = true

    override fun getUrl(): String = "user-sdk/road7/user/login"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["userName"] = userInfo.userName
        // The password comes from pwd, the field getUserInfo fills for new silent accounts.
        map["password"] = userInfo.pwd
        map["isp"] = NetWorkUtil.getNetOperator()
        map["report"] = ReadProperties.getProperties("game_id.properties")
        sign(map)
        return map
    }
}

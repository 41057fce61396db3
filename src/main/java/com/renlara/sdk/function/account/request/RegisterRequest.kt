/*
 * Builds the signed parameter map for account registration and picks the endpoint from the account
 * type. getParams starts from mergeMap() and adds credentials, verification data and device
 * reporting fields. It then hands the finished map to sign() as the last step.
 */
package com.renlara.sdk.function.account.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo

internal class RegisterRequest(private val userInfo: UserInfo) : CommonRequest<AccountBean>(null) {
    /**
     * Silent-login accounts go to the silence endpoint. Every other account type, including
     * one-click and phone registration, uses the cn endpoint.
     */
    override fun getUrl(): String = if (userInfo.accountType == UserInfo.ACCOUNTTYPE_SILENCE_LOGIN) "user-sdk/road7/user/silence/register" else "user-sdk/road7/user/cn/register"

    override fun getParams(): Map<String, Any> {
            val params = mergeMap()
            params["userName"] = userInfo.userName
            params["password"] = userInfo.pwd
            params["userChannel"] = 0
            params["verifyType"] = userInfo.verifyBean.verifyType
            // For one-click login the verify code is sent twice, here as oneClickLoginToken and
            // below as verifyCode, and the user name doubles as telephone.
            if (UserInfo.ACCOUNTTYPE_ONE_CLICK_LOGIN == userInfo.accountType) {
                params["oneClickLoginToken"] = userInfo.verifyBean.verifyCode
                params["telephone"] = userInfo.userName
            }
            // 手机号注册
            if (UserInfo.ACCOUNTTYPE_PHONE_REGISTER == userInfo.accountType) {
                params["telephone"] = userInfo.userName
            }
            params["verifyCode"] = userInfo.verifyBean.verifyCode
            params["accountType"] = userInfo.accountType
            params["isp"] = NetWorkUtil.netOperator
            params["report"] = ReadProperties.getProperties("game_id.properties")
            sign(params)
            return params
        }

    override fun isCustomResult(): Boolean {
        return true
    }
}

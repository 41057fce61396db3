/*
 * Holds the result of a phone check and turns it into a one-click-login UserInfo, with the token
 * wrapped in a VerifyBean and a password from Util.genRandom(8).
 */
package com.renlara.sdk.function.account.bean

import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.utils.Util

import java.io.Serializable

data class MobTelBean(
    var isValid: Int = 0,
    var phone: String? = null,
    var oneClickLoginToken: String? = null
) : Serializable {
    fun transform(): UserInfo {
        val info = UserInfo()
        info.loginType = LoginType.ONE_CLICK_LOGIN
        info.verifyBean = VerifyBean(2, oneClickLoginToken)
        info.userName = phone
        info.password = Util.genRandom(8)
        // pwd starts equal to the random password; AbstractLoginMethod later hashes it for this
        // register-like login type.
        info.pwd = info.password
        info.accountType = UserInfo.ACCOUNTTYPE_ONE_CLICK_LOGIN
        return info
    }
}

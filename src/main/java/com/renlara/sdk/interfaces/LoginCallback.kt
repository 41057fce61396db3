/*
 * Login outcome callback: success with a token and UserInfo, failure with a nullable message, or
 * logout.
 */
package com.renlara.sdk.interfaces

import com.renlara.sdk.function.account.bean.UserInfo

interface LoginCallback : SDKCallBack {
    fun loginSuccess(token : String,info : UserInfo)

    fun loginFail(msg : String?)

    fun logout()
}

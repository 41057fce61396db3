/*
 * Logs in again with a stored UserInfo through AbstractLoginMethod and passes the outcome to the
 * success or fail lambda given to the constructor.
 */
package com.renlara.sdk.function.account.login.manager

import android.app.Activity
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.AbstractLoginMethod

class NormalLoginManager(
    activity: Activity,
    private val lastUserInfo: UserInfo,
    private val success: (userInfo: UserInfo) -> Unit,
    private val fail: (code: Int, message: String?) -> Unit
) : AbstractLoginMethod(activity) {


    /**
     * Skips any pre-login step and logs in directly with lastUserInfo.
     */
    override fun preLogin() {
        login(lastUserInfo)
    }

    override fun onSuccessResult(userInfo: UserInfo) {
        success(userInfo)
    }

    /**
     * 快速登录 失败
     */
    override fun onFailureResult(code: Int, message: String?) {
        fail(code, message)
    }


}

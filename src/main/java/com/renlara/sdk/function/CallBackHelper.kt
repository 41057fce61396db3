/*
 * Reports SDK results for init, login, logout, personal center and pay to the game's callbacks.
 * Registration and guest upgrade are only logged, and a switch made inside the SDK goes through
 * AccountManager.logout instead of a callback.
 */
package com.renlara.sdk.function

import com.renlara.logcat.LogUtil
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.pay.bean.PayResultBean

/**
 * Hands each result on to the callback the game registered in Road7CallManager; a result with no
 * callback registered is dropped.
 */
object CallBackHelper {

    /**
     * Read on every access, so a callback registered or replaced later is still reached.
     */
    private val callManager: Road7CallManager
        get() = Road7CallManager.getInstance()

    fun initSuccess() {
        callManager.initCallBack?.initSuccess()
    }

    fun initFail(code: Int, msg: String?) {
        callManager.initCallBack?.initFail(code, msg)
    }

    fun loginSuccess(token: String?, userInfo: UserInfo) {
        // A null token reaches the game as an empty string.
        callManager.loginCallBack?.loginSuccess(token.orEmpty(), userInfo)
    }

    fun loginFail(code: Int, msg: String?) {
        LogUtil.e("登录失败---code:$code,message:$msg")
        // The game gets only the message; the code is only logged.
        callManager.loginCallBack?.loginFail(msg)
    }

    fun registerSuccess(userInfo: UserInfo) {
        LogUtil.d("注册成功:${userInfo.userId}")
    }

    fun logout() {
        callManager.loginCallBack?.logout()
    }

    /**
     * The account was switched away from inside the SDK: the game is logged out and logs in again.
     */
    fun switchSuccess() {
        AccountManager.logout()
    }

    fun upgradeCompleted(oldUserInfo: UserInfo, newUserInfo: UserInfo?) {
        // newUserInfo may be null, which the log prints as null.
        LogUtil.d("游客升级:${oldUserInfo.userId}->${newUserInfo?.userId}")
    }

    fun personalCenterCall(code: Int) {
        callManager.personalCenterCallBack?.onResult(code)
    }

    fun paySuccess(payResultBean: PayResultBean) {
        callManager.payCallBack?.payFinish(payResultBean)
    }

    fun payFail(msg: String?) {
        callManager.payCallBack?.payFail(msg)
    }

    fun payCancel() {
        callManager.payCallBack?.payCancel()
    }
}

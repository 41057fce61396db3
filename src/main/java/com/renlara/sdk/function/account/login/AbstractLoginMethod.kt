/*
 * Runs one login or registration call on behalf of a subclass. login picks a request class from
 * the login type and user type, tracks a start event and enqueues the request. When the reply
 * arrives, it adjusts the returned user, tracks an end event and passes the result to
 * onSuccessResult or onFailureResult. The latest request is kept in a field so loginCancel can
 * stop it, and each call to login replaces that field. Subclasses supply preLogin and the two
 * result hooks.
 */
package com.renlara.sdk.function.account.login

import android.app.Activity

import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.utils.CryptogramUtil
import com.renlara.sdk.config.StaticConfig
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.request.LoginRequest
import com.renlara.sdk.function.account.request.RegisterRequest
import com.renlara.sdk.function.account.request.TokenLoginRequest
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.Util

/**
 * 登录功能抽象类
 */
abstract class AbstractLoginMethod(protected var activity: Activity) {
    /**
     * Most recent request sent by login. It is null until the first call, and loginCancel reads
     * it.
     */
    private var request: CommonRequest<AccountBean>? = null

    abstract fun preLogin()

    abstract fun onSuccessResult(userInfo: UserInfo)
    abstract fun onFailureResult(code: Int, message: String? = null)

    /**
     * 调用登录接口
     *
     * @param userInfo
     */
    protected fun login(userInfo: UserInfo) {
        //通知埋点流程开始
        processNoteStart(userInfo)
        //获取登陆请求
        request = getLoginRequest(userInfo)
        // Results arrive only through this callback, and login returns before any reply comes
        // back.
        request?.enqueue(object : RequestCallBack<AccountBean> {
            override fun onSuccess(data: AccountBean?) {
                // A reply with no inner data counts as a failure and goes through onFailure with
                // code -1.
                if (data?.data != null) {
                    data.loginState = true
                    // When the server leaves pwd empty, the caller's pwd is kept. For a MobTelBean
                    // login, that is the random value.
                    if (Util.isEmpty(data.data?.pwd)) {
                        data.data?.pwd = userInfo.pwd
                    }
                    // For register-like types, the plain value moves to password and pwd becomes
                    // its MD5. For example, in a one-click login with an empty server pwd, the
                    // random string ends up in password and its hash ends up in pwd.
                    if (isRegister(userInfo)) {
                        data.data?.password = data.data.pwd
                        data.data?.pwd = CryptogramUtil.encryptMD5(data.data.pwd)
                    }
                    // firstLogin equal to 1 also fires the registration callback before the normal
                    // success hook.
                    if (data.data.firstLogin == 1) {
                        CallBackHelper.registerSuccess(data.data)
                    }
                    // The result carries the loginType used for this request, whatever the server
                    // returned.
                    data.data.loginType = userInfo.loginType
                    //成功通知埋点
                    processNoteEnd(userInfo, Constants.getSuccessExtraMap())
                    // The success hook runs last, after tracking, and gets the modified inner data
                    // object.
                    onSuccessResult(data.data)
                } else {
                    onFailure(-1, "未知错误")
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.e("登录失败---code:$code,message:$message")
                //失败通知埋点
                processNoteEnd(
                    userInfo,
                    Constants.getFailExtraMap(4, "code:$code,message:$message")
                )
                // For this code, the cancelled-account dialog is shown first, and onFailureResult
                // waits until the dialog's callback runs.
                if (code == StaticConfig.ERROR_DIALOG_TIPS_CODE_402) {
                    //通知帐号注销提示信息弹窗
                    DialogUtil.showCancelAccountTipsDialog(activity) {
                        onFailureResult(code, message)
                    }
                } else {
                    onFailureResult(code, message)
                }
            }
        })
    }

    /**
     * Register types are checked first. TOKEN_LOGIN uses TokenLoginRequest only when the user is
     * neither visitor nor silence. Those two user types, like every other type, fall back to
     * LoginRequest.
     */
    private fun getLoginRequest(userInfo: UserInfo): CommonRequest<AccountBean> {
        return if (isRegister(userInfo)) {
            RegisterRequest(userInfo)
        } else if (userInfo.loginType == LoginType.TOKEN_LOGIN && userInfo.userType != UserInfo.USER_TYPE_VISITOR && userInfo.userType != UserInfo.USER_TYPE_SILENCE) {
            TokenLoginRequest(userInfo)
        } else {
            LoginRequest(userInfo)
        }
    }

    /**
     * ONE_CLICK_LOGIN and TEL_PHONE_LOGIN count as registration here, which sends them to
     * RegisterRequest and through the password hashing step.
     */
    private fun isRegister(userInfo: UserInfo): Boolean {
        val loginType = userInfo.loginType
        return loginType == LoginType.SILENCE_REGISTER
                || loginType == LoginType.VISITOR_REGISTER
                || loginType == LoginType.ACCOUNT_REGISTER
                || loginType == LoginType.ONE_CLICK_LOGIN
                || loginType == LoginType.TEL_PHONE_LOGIN
    }

    /**
     * Does nothing if no request has been sent yet or the last one is already cancelled.
     */
    fun loginCancel() {
        if (request == null || request?.isCancel()!!) {
            return
        }
        request?.cancel()
    }

    /**
     * 通知埋点流程开始
     *
     * @param userInfo
     */
    private fun processNoteStart(userInfo: UserInfo) {
        // Each login type maps to one start event code. TOKEN_LOGIN chooses its code by userType,
        // so a visitor token login shares the visitor code. Types that are not listed track
        // nothing.
        when (userInfo.loginType) {
            LoginType.VISITOR_REGISTER, LoginType.VISITOR_LOGIN -> {//游客登陆 & 游客注册
                Road7ProcessEventHelper.trackProcessEvent(25800)
            }
            LoginType.ACCOUNT_REGISTER, LoginType.ACCOUNT_LOGIN -> {//帐号登陆
                Road7ProcessEventHelper.trackProcessEvent(25600)
            }
            LoginType.TEL_PHONE_LOGIN -> {//手机号登陆
                Road7ProcessEventHelper.trackProcessEvent(25000)
            }
            LoginType.TOKEN_LOGIN -> {
                if (userInfo.userType == UserInfo.USER_TYPE_VISITOR) { //如果是游客登陆
                    Road7ProcessEventHelper.trackProcessEvent(25800)
                } else if (userInfo.userType == UserInfo.USER_TYPE_SILENCE) { //静默登陆
                    Road7ProcessEventHelper.trackProcessEvent(22200)
                } else {//其他
                    Road7ProcessEventHelper.trackProcessEvent(22600)
                }
            }
            LoginType.SILENCE_REGISTER, LoginType.SILENCE_LOGIN -> {//静默登陆
                Road7ProcessEventHelper.trackProcessEvent(22200)
            }
            LoginType.ONE_CLICK_LOGIN -> {
                Road7ProcessEventHelper.trackProcessEvent(24000)
            }
            else -> {}
        }
    }

    /**
     * 通知埋点流程结束
     *
     * @param userInfo
     */
    private fun processNoteEnd(userInfo: UserInfo, map: Map<String, Any>) {
        // Uses the same branches as processNoteStart but with end codes. map is the success or
        // failure extras built by the callback.
        when (userInfo.loginType) {
            LoginType.VISITOR_REGISTER, LoginType.VISITOR_LOGIN -> { //游客登陆 & 游客注册
                Road7ProcessEventHelper.trackProcessEvent(25900, map)
            }
            LoginType.ACCOUNT_REGISTER, LoginType.ACCOUNT_LOGIN -> { //帐号登陆
                Road7ProcessEventHelper.trackProcessEvent(25700, map)
            }
            LoginType.TEL_PHONE_LOGIN -> { //手机号登陆
                Road7ProcessEventHelper.trackProcessEvent(25200, map)
            }
            LoginType.TOKEN_LOGIN -> {
                if (userInfo.userType == UserInfo.USER_TYPE_VISITOR) { //如果是游客登陆
                    Road7ProcessEventHelper.trackProcessEvent(25900, map)
                } else if (userInfo.userType == UserInfo.USER_TYPE_SILENCE) { //静默登陆
                    Road7ProcessEventHelper.trackProcessEvent(22400, map)
                } else { //其他
                    Road7ProcessEventHelper.trackProcessEvent(22800, map)
                }
            }
            LoginType.SILENCE_REGISTER, LoginType.SILENCE_LOGIN -> { //静默登陆
                Road7ProcessEventHelper.trackProcessEvent(22400, map)
            }
            LoginType.ONE_CLICK_LOGIN -> { //一键登录
                Road7ProcessEventHelper.trackProcessEvent(24200, map)
            }
            else -> {}
        }
    }
}

/*
 * Holds the verify-code type constants and sends a verify-code request for a phone number, showing
 * a LoadingDialog while it runs. The result reaches ResultCallBack as true on success, or as false
 * with the code and message on failure.
 */
package com.renlara.sdk.function.account

import android.app.Activity
import com.renlara.network.RequestCallBack
import com.renlara.sdk.function.account.request.SendVerifyCodeRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.dialog.LoadingDialog

/**
 * 请求管理类
 */
object RequestManager {
    /**
     * Each constant is passed as validateType to sendVerifyCode.
     */
    const val VALIDATE_TYPE_ACCOUNT_BINGED: Int = 3 //账号被绑定的验证码
    const val VALIDATE_TYPE_CHANGE_PASSWORD: Int = 4 //修改密码的验证码
    const val VALIDATE_TYPE_CHANGE_BINGED: Int = 6 //修改绑定的验证码
    const val VALIDATE_TYPE_QUICK_LOGIN: Int = 8 //快速登录获取验证码的类型
    const val VALIDATE_TYPE_BIND_LOGIN: Int = 9 //绑定登录的验证码的类型
    const val VALIDATE_TYPE_BIND_REGISTER: Int = 10 //绑定注册的验证码的类型
    const val VALIDATE_TYPE_RESET_PASSWORD: Int = 11 //重置密码获取验证码的类型


    /**
     * 获取验证码
     *
     * @param validateType  获验证码的类型
     * @param phoneNumber 电话号码
     */
    fun sendVerifyCode(
        activity: Activity,
        validateType: Int,
        phoneNumber: String,
        userName: String?,
        resultCallBack: ResultCallBack
    ) {
        // Uses the given name, else the logged-in user's name; if both are null it returns without
        // ever calling resultCallBack.
        val name = userName ?: AccountManager.loginInfo?.userName ?: return
        SendVerifyCodeRequest(
            validateType,
            phoneNumber,
            name,
            LoadingDialog(activity)
        ).enqueue(object : RequestCallBack<Any?> {
            override fun onSuccess(data: Any?) {
                resultCallBack.onResult(true)
            }

            override fun onFailure(code: Int, message: String?) {
                resultCallBack.onResult(false, code, message)
            }
        })
    }

}

/*
 * Both openVerify, on the game's request, and checkRealNameAuth, during login, reach the dialog
 * through openAuth, which stores realNameAuthCallBack and jumps to SDKActivity. The stored
 * callback splits the dialog's result into success with the age or failure with a code and
 * message. realNameAuth submits the name and identity and reports the server's answer in that same
 * form; onEvent reports session entry and exit.
 */
package com.renlara.sdk.function.auth

import android.app.Activity
import android.app.Dialog
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.function.Road7CallManager
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.auth.bean.AuthInfo
import com.renlara.sdk.function.auth.request.AuthReportRequest
import com.renlara.sdk.function.auth.request.RealNameAuthRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.activity.SDKActivity

/**
 * 实名认证：the AUTH dialog reports through the callback held here, with the age (0 while the
 * check is in progress) on success, -1 on cancel and null with the code on failure.
 */
object RealNameAuthManager {

    /**
     * There is a single field, so each openAuth replaces the previous callback and only the latest
     * flow gets a result.
     */
    private var realNameAuthCallBack: ResultCallBack? = null

    fun getRealNameAuthCallBack(): ResultCallBack? = realNameAuthCallBack

    /**
     * Opens the real-name dialog for the logged-in user and reports to the game's VerifyCallback.
     */
    @JvmStatic
    fun openVerify(activity: Activity) {
        // An age above 0 marks the user verified; an age of 0 is stored as not verified.
        openAuth(activity, AccountManager.loginInfo, { age ->
            AccountManager.updateUserAuthInfo(age, age > 0)
            Road7CallManager.getInstance().verifyCallback?.finish(age)
        }, { code, message ->
            Road7CallManager.getInstance().verifyCallback?.fail(code, message)
        })
    }

    /**
     * With real-name required by init and the user not verified, login waits for the dialog;
     * otherwise it goes on at once.
     */
    fun checkRealNameAuth(
        activity: Activity,
        userInfo: UserInfo,
        success: (userInfo: UserInfo) -> Unit,
        fail: (code: Int, message: String?) -> Unit
    ) {
        // == true makes a missing key, null, or a non-Boolean value count as not required.
        val required = BaseCache.getInstance().get("is_certification_flag", false) == true
        // E.g. with the flag absent, or with a user already at VERIFIED_CODE, success runs at once
        // and no dialog opens.
        if (!required || userInfo.verified == UserInfo.VERIFIED_CODE) {
            success(userInfo)
            return
        }
        openAuth(activity, userInfo, { age ->
            userInfo.age = age
            // E.g. age 20 gives VERIFIED_CODE and age 0 gives VERIFYING_CODE; login goes on in
            // both cases.
            userInfo.verified = if (age > 0) UserInfo.VERIFIED_CODE else UserInfo.VERIFYING_CODE
            success(userInfo)
        }, fail)
    }

    private fun openAuth(activity: Activity, userInfo: UserInfo?, success: (age: Int) -> Unit, fail: (code: Int, message: String?) -> Unit) {
        realNameAuthCallBack = object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // E.g. -1 from a cancel or null from a failed request both go to fail with the
                // code and message passed in.
                if (result is Int && result >= 0) {
                    success(result)
                } else {
                    fail(code, message)
                }
            }
        }
        val dialogType = DialogType(DialogType.UIType.AUTH)
        dialogType.userInfo = userInfo
        SDKActivity.jump(activity, dialogType)
    }

    fun realNameAuth(userName: String, name: String, identity: String, dialog: Dialog, callBack: ResultCallBack) {
        RealNameAuthRequest(userName, name, identity, dialog).enqueue(object : RequestCallBack<AuthInfo> {
            override fun onSuccess(data: AuthInfo?) {
                // A null answer or a null age is reported as 0.
                callBack.onResult(data?.age ?: 0)
            }

            override fun onFailure(code: Int, message: String?) {
                callBack.onResult(null, code, message)
            }
        })
    }

    /**
     * Reports entering the game (1) or logging out (0) for this session.
     */
    @JvmStatic
    fun onEvent(sessionId: String, actionType: Int) {
        AuthReportRequest(sessionId, actionType).enqueue(object : RequestCallBack<Any> {
            override fun onSuccess(data: Any?) {
            }

            override fun onFailure(code: Int, message: String?) {
                // A failure is only logged; there is no retry and the caller is not told.
                LogUtil.e("上报失败---code:$code,message:$message")
            }
        })
    }
}

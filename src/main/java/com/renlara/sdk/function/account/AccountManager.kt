/*
 * Holds the logged-in user in memory and mirrors it into BaseCache, SharePreferencesCache and the
 * user database. Login, switch account, logout and personal center all check initialization first.
 * Switch account, logout and personal center also check login state and that they run on the main
 * thread. A login ends in loginSuccess, which runs real-name auth before it stores the user and
 * notifies the game. clearLoginInfo undoes that stored state.
 */
package com.renlara.sdk.function.account

import android.app.Activity
import android.os.Looper
import com.renlara.logcat.LogUtil
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.DateUtil
import com.renlara.sdk.db.UserDBManager
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.LoginFactory
import com.renlara.sdk.function.auth.RealNameAuthManager
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.activity.SDKActivity
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

/**
 * 这是一个管理账号登录的类
 * 里面包含了登录，注销，切换账号和个人中心
 */
object AccountManager {

    /**
     * 当前登录的用户信息
     */
    private var userInfo: UserInfo? = null

    /**
     * 是否是自动登录的状态
     */
    var isAutoLogin = false

    /**
     * 是否是切换账号状态
     */
    private var isSwitchAccount = false

    /**
     * 登录
     * 先统计打点，然后在主线程中登录
     * 如果没有初始化，就吐土司并回调登录失败
     */
    fun login(activity: Activity, isAutoLogin: Boolean) {
        // The event is tracked before the init check, so it is recorded even when login then
        // fails.
        Road7ProcessEventHelper.trackProcessEvent(22000) //统计打点
        // Both the init check and the factory call run on the UI thread, so login may be called
        // from any thread; an uninitialized SDK reports failure code 3.
        activity.runOnUiThread {
            if (!Util.checkInit()) {
                Toasts.show("请先初始化")
                CallBackHelper.loginFail(3, "road not init !")
            } else {
                LoginFactory.login(activity, isAutoLogin)
            }
        }
    }

    /**
     * 切换账号
     */
    fun switchAccount(activity: Activity) {
        if (!Util.checkInit()) {
            Toasts.show("请先初始化")
            return
        }
        if (!Util.checkLogin()) {
            Toasts.show("请先登录")
            return
        }
        // Off the main thread nothing is cleared and no callback fires; only an error is logged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearLoginInfo()
            // This flag is cleared in loginSuccess only when the game is called back; the new
            // login is always forced to be non-automatic.
            isSwitchAccount = true
            login(activity, false)
        } else {
            LogUtil.e("实例化失败,未在主线程调用")
        }
    }

    /**
     * 登出
     */
    fun logout() {
        if (!Util.checkInit()) {
            Toasts.show("请先初始化")
            return
        }
        if (!Util.checkLogin()) {
            Toasts.show("请先登录")
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Info is cleared before the logout callback, so loginState already reads false when
            // that callback is made.
            clearLoginInfo()
            CallBackHelper.logout()
        } else {
            LogUtil.e("实例化失败,未在主线程调用")
        }
    }

    /**
     * 个人中心
     */
    fun personalCenter(activity: Activity) {
        if (!Util.checkInit()) {
            Toasts.show("请先初始化")
            return
        }
        if (!Util.checkLogin()) {
            Toasts.show("请先登录")
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SDKActivity.jump(activity, DialogType(DialogType.UIType.PERSONAL_CENTER))
        } else {
            LogUtil.e("实例化失败,未在主线程调用")
        }
    }

    /**
     * 这个是清除登录信息的
     */
    @JvmStatic
    fun clearLoginInfo() {
        userInfo = null
        // The -1 matches the default that userId falls back to, so after a clear userId returns
        // -1.
        BaseCache.getInstance().put("player_user_id", "-1")
        BaseCache.getInstance().put("player_game_user_id", "")
        BaseCache.getInstance().put("player_name", "")
        BaseCache.getInstance().put("player_token", "")
        SharePreferencesCache.remove("allow_auto_login")

        // This must stay after userInfo is nulled: loginState reads userInfo, so this stores
        // false.
        BaseCache.getInstance().put("is_login", loginState)
    }

    /**
     * 登录成功进行实名认证并吐token给游戏
     */
    fun loginSuccess(activity: Activity, result: UserInfo, isCallbackGame: Boolean) {
        // Nothing is stored unless real-name auth succeeds; on failure the error is only logged
        // and the game gets no login callback.
        RealNameAuthManager.checkRealNameAuth(activity, result, { userInfo ->
            AccountManager.userInfo = userInfo
            userInfo.clientDate = DateUtil.getCurrentTimeFormat()
            BaseCache.getInstance().put("player_user_id", userInfo.userId)
            BaseCache.getInstance().put("player_game_user_id", userInfo.gameUserId)
            BaseCache.getInstance().put("player_name", userInfo.userName)
            BaseCache.getInstance().put("player_token", userInfo.sdkToken)

            // last_user_id and allow_auto_login live in SharePreferencesCache, apart from the
            // BaseCache session fields cleared on logout.
            SharePreferencesCache.putLong("last_user_id", userInfo.userId)
            UserDBManager.getInstance().insertOrUpdate(userInfo)
            // This runs after userInfo is assigned above, so loginState stores true.
            BaseCache.getInstance().put("is_login", loginState)
            SharePreferencesCache.putBoolean("allow_auto_login", true)
            // With isCallbackGame false the user is still stored, but the game is not told and
            // isSwitchAccount stays set.
            if (isCallbackGame) {
                if (isSwitchAccount) {
                    isSwitchAccount = false
                }
                CallBackHelper.loginSuccess(userInfo.token, userInfo)
            }
        }, { code, message ->
            LogUtil.e("实名认证失败-----code：$code,message:$message")
        })
    }

    fun updateUserAuthInfo(age: Int, authResult: Boolean) {
        // This does nothing without a logged-in user. A failed auth marks the user as verifying
        // and leaves age unchanged; either way the record is written back to the database.
        if (userInfo == null) return
        if (authResult) {
            userInfo?.age = age
            userInfo?.verified = UserInfo.VERIFIED_CODE
        } else {
            userInfo?.verified = UserInfo.VERIFYING_CODE
        }
        UserDBManager.getInstance().insertOrUpdate(userInfo)
    }

    fun updateUserTelephone(phoneNumber: String?) {
        // This is ignored when nobody is logged in; a null number is stored as it is and
        // persisted.
        if (userInfo == null) return
        userInfo?.telephone = phoneNumber
        UserDBManager.getInstance().insertOrUpdate(userInfo)
    }

    /**
     * 是否已经登录
     */
    val loginState: Boolean
        get() = userInfo != null

    /**
     * 这是获取登录信息
     */
    val loginInfo: UserInfo?
        get() = userInfo

    /**
     * 获取玩家的平台ID
     */
    val userId: Long
        get() = loginInfo?.userId
            ?: BaseCache.getInstance().get("player_user_id", "-1").toString()
                .toLong()
}

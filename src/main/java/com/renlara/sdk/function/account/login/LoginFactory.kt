/*
 * Picks and starts a login path: it reads the last user id from shared preferences, looks that
 * user up in the local database, and then chooses a silent login, a one-tap phone-number login or
 * the SDK login screen. The one-tap path shows a loading dialog during pre-verification and then
 * runs smart login, which falls back to the login screen either with the returned user or with
 * none. normalLogin keeps a weak reference to its manager so that cancelTask can stop it, and this
 * reference is the only state kept between calls.
 */
package com.renlara.sdk.function.account.login

import android.app.Activity
import android.widget.Toast
import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.db.UserDBManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.manager.MobTechLoginManager
import com.renlara.sdk.function.account.login.manager.NormalLoginManager
import com.renlara.sdk.function.account.login.manager.SilenceLoginManager
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.activity.SDKActivity
import com.renlara.sdk.ui.dialog.LoadingDialog
import java.lang.ref.WeakReference

/**
 * @desc 登录方式的简单工厂模式
 */
object LoginFactory {

    /**
     * Held weakly, so cancelTask can reach the manager only while other code still holds it; once
     * it is collected, get() returns null and nothing is cancelled.
     */
    private var abstractLoginMethod: WeakReference<AbstractLoginMethod>? = null

    /**
     *  登录调起入口
     *  登录的逻辑判断：1. 查询本地缓存记录当前使用的是哪个账号；2. 判断当前账号类型是否是静默登录，如果是静默登录，直接调起静默登录接口，如果不是，则继续往下执行；
     *                                                                    3. 调起登录界面进行用户登录
     */
    fun login(activity: Activity, isAutoLogin: Boolean) {
        // 1.根据本地记录的user_id去本地数据库查询对应的用户信息.
        val lastUserInfo = getUserInfo()
        // A user found locally is marked for token login before it goes to the silent manager or
        // the login screen.
        lastUserInfo?.apply { loginType = LoginType.TOKEN_LOGIN }
        // Both the silent and the one-tap paths need isAutoLogin, so a manual call always opens
        // the login screen with the last user.
        if (isAutoLogin && isSilenceLogin(lastUserInfo)) { // 2.当前用户是否是静默登录用户
            // 静默登录
            silenceLogin(activity, lastUserInfo)
        } else if (isAutoLogin && isOneClickLogin(lastUserInfo)) {
            // 本机号码登录
            mobTechLogin(activity, isAutoLogin)
        } else {
            // 3.调出登录界面
            phoneLogin(activity, isAutoLogin, lastUserInfo)

        }
    }

    /**
     * @describe 静默登录方式，继续执行
     * @param activity
     * @param userInfo
     */
    private fun silenceLogin(
        activity: Activity,
        userInfo: UserInfo?
    ) {
        SilenceLoginManager(activity, userInfo).preLogin()
    }

    /**
     * @desc 三网一机一键登录
     * @param activity
     * @param isAutoLogin 当前是否是自动登录
     */
    private fun mobTechLogin(activity: Activity, isAutoLogin: Boolean) {
        // If the environment check fails, the login screen opens with no user.
        if (!MobTechLoginManager.checkLoginEnvironment()) {
            phoneLogin(activity, isAutoLogin)
        } else {
            val loadingDialog = LoadingDialog(activity)
            loadingDialog.show()
            MobTechLoginManager.preVerify(object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    LogUtil.e("第一次预取号结果:$result,$code,$message")
                    // Smart login runs whatever the pre-verification returned, since its result,
                    // code and message are only logged.
                    loadingDialog.cancel()
                    MobTechLoginManager.smartLogin(activity, object : ResultCallBack {
                        override fun onResult(result: Any?, code: Int, message: String?) {
                            if (result != null) {
                                // A non-null result is cast to UserInfo and passed on to prefill
                                // the login screen.
                                phoneLogin(activity, isAutoLogin, result as UserInfo)
                            } else {
                                LogUtil.e("一键登录失败：:code=$code,message=$message")
                                Toast.makeText(
                                    activity,
                                    ResourceIdUtils.getStringId("txt_one_click_login_fail"),
                                    Toast.LENGTH_SHORT
                                ).show()
                                phoneLogin(activity, isAutoLogin)
                            }
                        }
                    })
                }
            })
        }

    }

    /**
     * 调起登录界面
     */
    internal fun phoneLogin(activity: Activity, isAutoLogin: Boolean, userInfo: UserInfo? = null) {
        // The isAutoLogin flag and the user reach the screen inside the DialogType handed to
        // SDKActivity.
        val dialogType = DialogType(DialogType.UIType.LOGIN).apply {
            this.isAutoLogin = isAutoLogin
            this.userInfo = userInfo
        }
        SDKActivity.jump(
            activity, dialogType
        )
    }

    /**
     * 传统登录方式
     */
    fun normalLogin(
        activity: Activity,
        userInfo: UserInfo,
        success: (userInfo: UserInfo) -> Unit,
        fail: (code: Int, message: String?) -> Unit
    ) {
        // 使用弱引用持有当前登录对象，以便取消登录
        val normalLogin = NormalLoginManager(
            activity = activity,
            lastUserInfo = userInfo,
            success = success,
            fail = fail
        )
        // This replaces any earlier reference, so only the most recent normal login can be
        // cancelled.
        abstractLoginMethod = WeakReference(normalLogin)
        normalLogin.preLogin()
    }

    fun cancelTask() {
        abstractLoginMethod?.get()?.loginCancel()
        // Cleared after cancelling, so a second call does nothing.
        abstractLoginMethod = null
    }

    private fun getUserInfo(): UserInfo? {
        // Zero means no stored id, and an exception from getInt also leaves it at zero, which
        // leads to the long read below.
        var intUserId = 0
        try {
            intUserId = SharePreferencesCache.getInt("last_user_id")
        } catch (ex: java.lang.Exception) {
            LogUtil.e(ex.message)
        }
        var intUserIdAsLong = 0L
        var longUserId = 0L
        // The long key is read only when the int read gave zero; for example, a stored int of 42
        // becomes 42L directly.
        if (intUserId == 0) {
            try {
                longUserId = SharePreferencesCache.getLong("last_user_id")
            } catch (ex: java.lang.Exception) {
                LogUtil.e(ex.message)
            }
        } else {
            intUserIdAsLong = intUserId.toLong()
        }
        // Returns null only when both reads gave zero; otherwise it queries the database with
        // whichever value is non-zero.
        return if (intUserIdAsLong == 0L && longUserId == 0L) {
            null
        } else {
            UserDBManager.getInstance().queryUser(if (intUserIdAsLong == 0L) longUserId else intUserIdAsLong)
        }
    }

    /**
     * @describe 静默登录逻辑判断
     */
    private fun isSilenceLogin(userInfo: UserInfo?): Boolean {
        return if (userInfo != null) {
            // A known user is judged by its user type, and the cached flag is checked only when no
            // local user exists.
            userInfo.userType == UserInfo.USER_TYPE_SILENCE
        } else {
            // 从本地缓存中读取静默登录标志
            true == BaseCache.getInstance().get("is_silence_login_flag", false)
        }

    }

    /**
     * @desc 判断是否一键登录
     */
    private fun isOneClickLogin(userInfo: UserInfo?): Boolean {
        return if (userInfo != null) {
            // A user loaded from the local database never takes the one-tap path.
            false // 从本地数据库查出来的信息
        } else {
            // 从本地cache中判断当前app是否支持一键登录
            BaseCache.getInstance().get("oneClickLoginFlag", false) as Boolean
        }
    }
}

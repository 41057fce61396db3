/*
 * Runs a silent login for the current activity, first making sure the user has accepted the user
 * agreement. preLogin reads a stored agreement flag: if it is set, login runs at once; otherwise
 * an AgreementDialog is shown, and confirming stores the flag and then logs in, while cancelling
 * quits the app. The UserInfo passed to login either reuses the last account or is a new silent
 * registration with a generated password. A successful result goes to AccountManager.loginSuccess,
 * and a failure reopens the login UI and shows an error toast.
 */
package com.renlara.sdk.function.account.login.manager

import android.app.Activity
import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.login.AbstractLoginMethod
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.activity.SDKActivity
import com.renlara.sdk.ui.content.MessageType
import com.renlara.sdk.ui.content.WebInfo
import com.renlara.sdk.ui.dialog.AgreementDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.common.utils.ActivityStackUtils

class SilenceLoginManager(activity: Activity, private val lastUserInfo: UserInfo?) : AbstractLoginMethod(activity) {

    /**
     * Both branches end in the same login(getUserInfo()) call; only the agreement dialog is
     * conditional.
     */
    override fun preLogin() {
        if (checkUserAgreement()) {
            login(getUserInfo())
        } else {
            openAgreementDialog(activity) { login(getUserInfo()) }
        }
    }

    override fun onSuccessResult(userInfo: UserInfo) {
        AccountManager.loginSuccess(activity, userInfo, true)
    }

    override fun onFailureResult(code: Int, message: String?) {
        SDKActivity.jump(activity, DialogType(DialogType.UIType.LOGIN))
        // The string resource name is built from the failure code, so code 500 looks up
        // "net_error_500".
        Toasts.show(ResourceIdUtils.getStringId("net_error_$code"))
        LogUtil.e("code：$code,message:$message")
    }

    // Reuses the last account for a silent login, otherwise builds a new silent registration
    private fun getUserInfo(): UserInfo {
        // apply changes lastUserInfo in place, so the caller's object now carries SILENCE_LOGIN as
        // its loginType.
        return lastUserInfo?.apply {
            loginType = LoginType.SILENCE_LOGIN
        } ?: UserInfo().apply {
            loginType = LoginType.SILENCE_REGISTER
            verifyBean = VerifyBean(0, "")
            userName = ""
            password = Util.genRandom(8)
            // pwd is given the same generated value as password, because LoginRequest sends pwd.
            pwd = password
            accountType = UserInfo.ACCOUNTTYPE_SILENCE_LOGIN
        }
    }

    private fun openAgreementDialog(activity: Activity, callBack: () -> Unit) {
        val dialog = AgreementDialog(activity, object : AgreementDialog.DialogListener {
            override fun onUserAgreementClick(title: String, url: String) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    // The web page jump is posted to the activity's UI thread.
                    activity.runOnUiThread {
                        val dialogType = DialogType(DialogType.UIType.WEB)
                        dialogType.webInfo = WebInfo(url, title, MessageType.AGREEMENT)
                        SDKActivity.jump(activity, dialogType)
                    }
                }
            }

            // The flag is written before callBack runs, so later preLogin calls skip the dialog
            // and log in directly.
            override fun btnConfirm() = SharePreferencesCache.putBoolean("is_selected_user_agreement", true).run { callBack() }

            // Cancelling makes no login attempt and quits through ActivityStackUtils.
            override fun btnCancel() = ActivityStackUtils.quit(activity.application)
        })
        dialog.show()
    }

    /**
     * The default is false, so the dialog appears until the user confirms it once.
     */
    private fun checkUserAgreement() = SharePreferencesCache.getBoolean("is_selected_user_agreement", false)
}

/*
 * Shows the account-and-password login screen inside the SDK dialog and routes each tap to the
 * next dialog content. initView finds the child views, wires touch and focus listeners and fires
 * tracking events. onCreate then adjusts the layout from cached flags and pre-fills the form from
 * the optional UserInfo. A successful login tap copies the typed credentials into a UserInfo and
 * hands it to ProgressContent. The back, register and forgot-password taps each swap in another
 * content via jumpToDialog, passing showBack along.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.CryptogramUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.widgets.AccountInfo
import com.renlara.sdk.widgets.AccountType
import com.renlara.sdk.widgets.AccountView
import com.renlara.sdk.widgets.AgreementView
import com.renlara.sdk.widgets.AgreementViewListener
import com.renlara.sdk.widgets.OnAccountEditTextFocusChangeListener

class AccountLoginContent private constructor(
    activity: Activity,
    private val showBack: Boolean,
    private val userInfo: UserInfo?
) : SDKDialogContent(activity) {

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, showBack: Boolean = false, userInfo: UserInfo? = null): AccountLoginContent {
            return AccountLoginContent(activity, showBack, userInfo)
        }
    }

    /**
     * These views are assigned in initView. onCreate and onTouchClick read them, so reading them
     * before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var backImage: View
    private lateinit var loginBtn: View
    private lateinit var forgetPasswordView: View
    private lateinit var accountRegisterView: View
    private lateinit var accountView: AccountView
    private lateinit var agreementView: AgreementView

    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_login_account")
    }

    override fun initView() {
        Road7ProcessEventHelper.trackProcessEvent(25300)
        backImage = findViewById(ResourceIdUtils.getId("img_back"))
        backImage.setOnTouchListener(this)
        accountView = findViewById(ResourceIdUtils.getId("loginView"))
        accountView.setOnEditTextFocusChangeListener(object : OnAccountEditTextFocusChangeListener {
            override fun onAccountFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(25400)
            }

            override fun onPasswordFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(25500)
            }
        })
        accountView.setAccountType(AccountType.LOGIN)
        accountView.setFocusable(true)
        loginBtn = findViewById(ResourceIdUtils.getId("btn_login"))
        loginBtn.setOnTouchListener(this)
        accountRegisterView = findViewById(ResourceIdUtils.getId("tv_account_register"))
        accountRegisterView.setOnTouchListener(this)
        forgetPasswordView = findViewById(ResourceIdUtils.getId("tv_forget_pwd"))
        forgetPasswordView.setOnTouchListener(this)
        agreementView = findViewById(ResourceIdUtils.getId("agreementView"))
        agreementView.setAgreementViewListener(object : AgreementViewListener {
            override fun onUserAgreementClick(title: String, url: String) {
                WebMessageContent.show(activity, WebInfo(url, title, MessageType.AGREEMENT))
            }

            override fun onPrivacyAgreementClick(title: String, url: String) {
                // A privacy-policy click reuses the user-agreement handler, so both links open
                // WebMessageContent with MessageType.AGREEMENT.
                onUserAgreementClick(title, url)
            }
        })
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)

        // The forgot-password link is hidden unless the cache holds exactly false for its flag.
        // When it is hidden, the register link gets new params: wrap width, full height and
        // centred gravity, so it sits alone in the middle.
        if (isClosedForgetPwd()) {
            forgetPasswordView.visibility = View.GONE
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER
            accountRegisterView.layoutParams = lp
        } else {
            forgetPasswordView.visibility = View.VISIBLE
        }
        // The form is pre-filled only for a previous account login, so a UserInfo from another
        // login type leaves the fields empty.
        if (userInfo?.loginType == LoginType.ACCOUNT_LOGIN) {
            accountView.setLoginInfoToUI(userInfo)
        }
        // A stored agreement is carried over by pre-checking the box. Otherwise the box keeps its
        // default state.
        if (userInfo != null && userInfo.isAgreement) {
            agreementView.setCheckUserAgreement(true)
        }
    }

    override fun onTouchClick(view: View?) {
        when (view) {
            // Touches on any view other than these four fall through and do nothing.
            backImage -> {
                jumpToDialog(PhoneLoginContent.newInstance(activity, showBack))
            }
            loginBtn -> {
                // When checkUserAgreement returns false, no login starts.
                if (agreementView.checkUserAgreement()) {
                    customAccountLogin(accountView.getAccountBean())
                }
            }
            accountRegisterView -> {
                registerAccount()
            }
            forgetPasswordView -> {
                jumpToDialog(ForgetPasswordContent.newInstance(activity, showBack))
            }
        }
    }

    /**
     * A null AccountInfo from the view aborts silently.
     */
    private fun customAccountLogin(accountInfo: AccountInfo?) {
        if (accountInfo == null) {
            return
        }
        // When userInfo was passed to newInstance, that same object is modified, so the caller's
        // instance carries the new credentials. Otherwise a fresh UserInfo is built.
        val uInfo = userInfo ?: UserInfo()
        uInfo.userName = accountInfo.account
        uInfo.password = accountInfo.password
        // The plain password and its MD5 digest are both stored: password keeps the raw text and
        // pwd the hash.
        uInfo.pwd = CryptogramUtil.encryptMD5(uInfo.password)
        uInfo.accountType = UserInfo.ACCOUNTTYPE_7ROAD
        uInfo.isAgreement = true
        uInfo.loginType = LoginType.ACCOUNT_LOGIN
        jumpToDialog(ProgressContent.newInstance(activity, uInfo))
    }

    private fun registerAccount() {
        // The cached flag chooses the target. Without it, "register" goes to the phone login
        // screen.
        if (isOpenCustomRegister()) {
            jumpToDialog(AccountRegisterContent.newInstance(activity, showBack))
        } else {
            jumpToDialog(PhoneLoginContent.newInstance(activity, showBack))
        }
    }

    private fun isOpenCustomRegister(): Boolean {
        // The default is false and the comparison is "== true", so only a cached value of true
        // turns on the custom register screen.
        return BaseCache.getInstance().get("is_self_register_display_flag", false) == true
    }

    // Forget-password entry counts as closed unless the cache says otherwise
    private fun isClosedForgetPwd(): Boolean {
        return BaseCache.getInstance().get("is_forget_password_flag", true) == true
    }
}

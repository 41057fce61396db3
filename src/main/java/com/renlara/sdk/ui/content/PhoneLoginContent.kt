/*
 * Shows a phone-number login dialog with a verification-code field, an agreement checkbox and
 * optional guest and account-login links. initView binds every view and listener, and onCreate
 * then sets visibility and fills the fields from the given UserInfo. onCreate reads lateinit
 * views, so initView has to run before it. Sending a code goes through RequestManager, and its
 * callback drives the countdown on VerifyCodeView. The login and guest taps each build a UserInfo
 * and pass it to ProgressContent, and numbered process events are tracked along the way.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.config.StaticConfig
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.db.UserDBManager
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.AgreementView
import com.renlara.sdk.widgets.AgreementViewListener
import com.renlara.sdk.widgets.OnVerifyCodeFocusChangeListener
import com.renlara.sdk.widgets.VerifyCodeInfo
import com.renlara.sdk.widgets.VerifyCodeView
import com.renlara.sdk.widgets.VerifyCodeViewClickListener

/**
 * The private constructor leaves newInstance as the only way to build this content. mShowBack
 * controls the back arrow, and mUserInfo is an optional earlier user that fills the form and is
 * changed in place when phone login is tapped.
 */
class PhoneLoginContent private constructor(
    activity: Activity,
    private val mShowBack: Boolean,
    private val mUserInfo: UserInfo?
) : SDKDialogContent(activity) {

    private lateinit var backView: View
    private lateinit var verifyCodeView: VerifyCodeView
    private lateinit var loginBtn: Button
    private lateinit var agreementView: AgreementView
    private lateinit var guestLoginTextView: TextView
    private lateinit var accountLoginTextView: TextView

    companion object {

        @JvmStatic
        fun newInstance(
            activity: Activity,
            showBack: Boolean = false,
            userInfo: UserInfo? = null
        ): PhoneLoginContent {
            return PhoneLoginContent(activity, showBack, userInfo)
        }
    }

    override fun createView(): Int {
        // The layout is looked up by resource name at runtime rather than by a generated R id.
        return ResourceUtil.getLayoutId(activity, "cg_dialog_login_phone")
    }

    override fun initView() {
        Road7ProcessEventHelper.trackProcessEvent(24400)
        backView = findViewById(ResourceIdUtils.getId("img_left"))
        backView.setOnTouchListener(this)

        verifyCodeView = findViewById(ResourceIdUtils.getId("verifyCodeView"))
        verifyCodeView.setPhoneEditTextHint(
            activity.resources.getString(
                ResourceIdUtils.getStringId("txt_hint_phone")
            )
        )
        // The VerifyCodeView is made focusable so that its phone and code fields can raise the
        // focus events below.
        verifyCodeView.isFocusable = true
        verifyCodeView.setOnVerifyCodeFocusChangeListener(object :
            OnVerifyCodeFocusChangeListener {
            override fun onPhoneFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(24500)
            }

            override fun onVerifyCodeFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(24900)
            }
        })
        // VerifyCodeView passes the typed phone number here, and the request itself is made in
        // sendLoginVerifyCode.
        verifyCodeView.setVerifyCodeViewClickListener(object : VerifyCodeViewClickListener {
            override fun sendVerifyCode(phoneNumber: String) {
                sendLoginVerifyCode(phoneNumber)
            }
        })

        loginBtn = findViewById(ResourceIdUtils.getId("btn_login"))
        loginBtn.setOnTouchListener(this)
        agreementView = findViewById(ResourceIdUtils.getId("agreementView"))
        agreementView.setAgreementViewListener(object : AgreementViewListener {
            override fun onUserAgreementClick(title: String, url: String) {
                WebMessageContent.show(activity, WebInfo(url, title, MessageType.AGREEMENT))
            }

            // The privacy link shares the user-agreement handler, so both open a WebMessageContent
            // of type AGREEMENT with the given url and title.
            override fun onPrivacyAgreementClick(title: String, url: String) {
                onUserAgreementClick(title, url)
            }
        })
        guestLoginTextView = findViewById(ResourceIdUtils.getId("tv_guest_login"))
        guestLoginTextView.setOnTouchListener(this)
        accountLoginTextView = findViewById(ResourceIdUtils.getId("tv_account_login"))
        accountLoginTextView.setOnTouchListener(this)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        // 根据参数决定是否显示返回按钮
        backView.visibility = if (mShowBack) View.VISIBLE else View.GONE

        // There are four cases. With both guest and account closed, both links are hidden. With
        // only guest closed, the account link alone gets a centered full-height FrameLayout slot.
        // With only account closed, the guest link is centered the same way. With neither closed,
        // both keep their layout positions.
        if (isClosedGuestLogin()) {
            guestLoginTextView.visibility = View.GONE
            if (isClosedCustomAccountLogin()) {
                accountLoginTextView.visibility = View.GONE
            } else {
                accountLoginTextView.visibility = View.VISIBLE
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                lp.gravity = Gravity.CENTER
                accountLoginTextView.layoutParams = lp
            }
        } else {
            guestLoginTextView.visibility = View.VISIBLE
            if (isClosedCustomAccountLogin()) {
                accountLoginTextView.visibility = View.GONE
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                lp.gravity = Gravity.CENTER
                guestLoginTextView.layoutParams = lp
            } else {
                accountLoginTextView.visibility = View.VISIBLE
            }
        }

        // 填写上次登录手机账号的信息
        if (mUserInfo?.loginType == LoginType.TEL_PHONE_LOGIN) {
            val userName = mUserInfo?.userName ?: ""
            val verifyCode = mUserInfo?.verifyBean?.verifyCode ?: ""
            verifyCodeView.setVerifyCode(VerifyCodeInfo(userName, verifyCode))
        }
        // Only an explicit true ticks the box, so false or null leaves the view's default state.
        if (mUserInfo?.isAgreement == true) {
            agreementView.setCheckUserAgreement(true)
        }
    }

    private fun isClosedGuestLogin(): Boolean {
        // Guest login counts as closed if either cache flag is true. Both keys default to false,
        // so an empty cache shows the guest link.
        return BaseCache.getInstance().get(
            "is_silence_login_flag",
            false
        ) == true || BaseCache.getInstance()
            .get("is_visitor_display_flag", false) == true
    }

    private fun isClosedCustomAccountLogin(): Boolean {
        // A missing key reads as false, which keeps the account-login link shown.
        return BaseCache.getInstance()
            .get("is_custom_account_flag", false) == true
    }

    private fun sendLoginVerifyCode(phoneNumber: String) {
        // The phone number is passed as both the target and the account argument of
        // sendVerifyCode.
        Road7ProcessEventHelper.trackProcessEvent(24600)
        // 发送登录验证码
        RequestManager.sendVerifyCode(
            activity,
            RequestManager.VALIDATE_TYPE_QUICK_LOGIN,
            phoneNumber,
            phoneNumber,
            object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    // Only a result of exactly true counts as success, and null or any other value
                    // takes the failure path.
                    if (result == true) {
                        Road7ProcessEventHelper.trackProcessEvent(24800)
                        // The countdown is started with false on success and with true on failure,
                        // and VerifyCodeView decides what each flag does.
                        verifyCodeView.countDown(false)
                        Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
                    } else {
                        Road7ProcessEventHelper.trackProcessEvent(
                            24800,
                            Constants.getFailExtraMap(
                                2,
                                "发送验证码失败：code:$code,message:$message"
                            )
                        )
                        verifyCodeView.countDown(true)
                        // Code 140 gets a tips dialog instead of the generic error toast.
                        if (code == StaticConfig.ERROR_DIALOG_TIPS_CODE_140) {
                            DialogUtil.showSendVerifyCodeTipsDialog(activity)
                        } else {
                            Toasts.show(Util.getErrorMessage(activity, code, message))
                        }
                    }
                }
            })
    }

    override fun onTouchClick(view: View?) {
        // Views are matched by identity against the bound fields, and a touch on any other view
        // does nothing.
        if (view == loginBtn) {
            if (!agreementView.checkUserAgreement()) {
                return
            }
            // If getVerifyCode returns null, the login is stopped and no dialog opens.
            val verifyCodeBean = verifyCodeView.getVerifyCode() ?: return
            // When mUserInfo was passed in, its fields are overwritten in place, so this content's
            // prefill source changes too. Otherwise a new UserInfo is filled.
            val userInfo = mUserInfo ?: UserInfo()
            userInfo.let {
                it.verifyBean =
                    VerifyBean(2, verifyCodeBean.verifyCode)
                it.userName = verifyCodeBean.phoneNumber
                // Each tap makes a new 8-character password, and pwd is set to the same value.
                it.password = Util.genRandom(8)
                it.pwd = it.password
                it.accountType = UserInfo.ACCOUNTTYPE_PHONE_REGISTER
                it.isAgreement = true
                it.loginType = LoginType.TEL_PHONE_LOGIN
            }
            jumpToDialog(ProgressContent.newInstance(activity, userInfo))
        } else if (view == accountLoginTextView) {
            jumpToDialog(AccountLoginContent.newInstance(activity, mShowBack))
        } else if (view == guestLoginTextView) {
            if (!agreementView.checkUserAgreement()) {
                return
            }
            // A visitor already stored in the database is reused with VISITOR_LOGIN and its saved
            // fields. Without one, a new record is built for VISITOR_REGISTER with an empty name
            // and a random 8-character password.
            var userInfo = UserDBManager.getInstance().queryUserByUserType(UserInfo.USER_TYPE_VISITOR)
            if (userInfo != null) {
                userInfo.loginType = LoginType.VISITOR_LOGIN
            }
            if (userInfo == null) {
                userInfo = UserInfo()
                userInfo.loginType = LoginType.VISITOR_REGISTER
                userInfo.verifyBean =
                    VerifyBean(0, "")
                userInfo.userName = ""
                userInfo.password = Util.genRandom(8)
                userInfo.pwd = userInfo.password
                userInfo.accountType = UserInfo.ACCOUNTTYPE_7ROAD
                userInfo.loginType = LoginType.VISITOR_REGISTER
            }
            jumpToDialog(ProgressContent.newInstance(activity, userInfo))
        } else if (view == backView) {
            // removeView runs at once, and dismiss follows 500 ms later through the handler. The
            // runnable removes its own pending callbacks before it dismisses.
            removeView()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    handler.removeCallbacks(this)
                    dismiss()
                }
            }, 500)
        }
    }
}

/*
 * Shows the account registration dialog: an AccountView for name and password, an optional phone
 * field gated by a checkbox, and an agreement view that must be accepted before anything is sent.
 * initView looks every view up by resource name and wires the buttons to this content's touch
 * handling, and onCreate then prefills the views from the optional UserInfo. A tap on register
 * validates the input, fills a UserInfo and hands it to ProgressContent. A tap on back returns to
 * AccountLoginContent.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.renlara.sdk.common.utils.CryptogramUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.config.StaticConfig
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.AccountType
import com.renlara.sdk.widgets.AccountView
import com.renlara.sdk.widgets.AgreementView
import com.renlara.sdk.widgets.AgreementViewListener
import com.renlara.sdk.widgets.ClearEditText

/**
 * Only reachable through newInstance, whose defaults give showBack false and no prefilled
 * UserInfo.
 */
class AccountRegisterContent private constructor(
    activity: Activity,
    private val showBack: Boolean,
    private val userInfo: UserInfo?
) :
    SDKDialogContent(activity) {

    /**
     * Row behind the phone field; its background swaps between the selected and unselected
     * underline drawables as the field gains or loses focus.
     */
    private lateinit var phoneLayout: RelativeLayout
    private lateinit var backBtn: View
    private lateinit var accountView: AccountView
    /**
     * When checked, register requires a non-empty number that passes Util.isPhoneRule; when
     * unchecked, the field is ignored and telephone is set to null.
     */
    private lateinit var checkBox: CheckBox
    private lateinit var phoneEditText: ClearEditText
    private lateinit var registerBtn: View
    private lateinit var agreementView: AgreementView

    @LayoutRes
    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_account_register")
    }

    override fun initView() {
        accountView = (findViewById(ResourceIdUtils.getId("loginView")) as AccountView).apply {
            setAccountType(AccountType.REGISTER)
            isFocusable = true
            hideMoreView()
        }
        phoneLayout = findViewById(ResourceIdUtils.getId("phoneLayout"))
        phoneEditText = (findViewById(ResourceIdUtils.getId("txt_phone")) as ClearEditText).apply {
            hint = resources.getString(ResourceIdUtils.getStringId("txt_hint_phone"))
            // Caps typed input at StaticConfig.PHONE_NUMBER_LENGTH characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(StaticConfig.PHONE_NUMBER_LENGTH))
            inputType = EditorInfo.TYPE_CLASS_PHONE
            imeOptions = EditorInfo.IME_ACTION_DONE
            onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    phoneLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
                } else {
                    phoneLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
                }
            }
        }
        checkBox = findViewById(ResourceIdUtils.getId("cbx_bind_phone"))

        //返回
        backBtn = findViewById(ResourceIdUtils.getId("btn_back"))
        // Both buttons report to this content, and onTouchClick tells them apart by reference.
        backBtn.setOnTouchListener(this)

        //注册
        registerBtn = findViewById(ResourceIdUtils.getId("btn_register"))
        registerBtn.setOnTouchListener(this)

        agreementView = (findViewById(ResourceIdUtils.getId("agreementView")) as AgreementView).apply {
            setAgreementViewListener(object : AgreementViewListener {
                override fun onUserAgreementClick(title: String, url: String) {
                    WebMessageContent.show(
                        activity,
                        WebInfo(
                            url,
                            title,
                            MessageType.AGREEMENT
                        )
                    )
                }

                // Privacy links reuse the user-agreement handler, so both kinds open
                // WebMessageContent with MessageType.AGREEMENT.
                override fun onPrivacyAgreementClick(title: String, url: String) {
                    onUserAgreementClick(title, url)
                }
            })
        }
    }

    override fun onCreate(main: View?) {
        super.onCreate(main)
        // Relies on initView having already assigned the lateinit views; a null userInfo is passed
        // on as is, and only a non-null telephone prefills the phone field, with the cursor placed
        // after its last character.
        accountView.setLoginInfoToUI(userInfo)
        userInfo?.telephone?.let {
            phoneEditText.setText(it)
            phoneEditText.setSelection(it.length)
        }
    }


    override fun onTouchClick(v: View) {
        if (v === backBtn) {
            // showBack is forwarded unchanged so the login dialog keeps the caller's setting.
            jumpToDialog(AccountLoginContent.newInstance(activity, showBack))
            return
        }
        if (v === registerBtn) {
            if (agreementView.checkUserAgreement()) {
                register()
            }
            return
        }
    }

    private fun register() {
        // A null bean ends registration here without any toast from this method.
        val accountBean = accountView.getAccountBean()?: return
        val phone = if (checkBox.isChecked) {
            // apply returns the trimmed string itself, so phone takes that value once both checks
            // pass; each bare return leaves register entirely, e.g. an empty field only shows
            // txt_bind_phone_tips and the dialog stays put.
            phoneEditText.text?.toString()?.trim().apply {
                if (Util.isEmpty(this)) {
                    Toasts.show(ResourceIdUtils.getStringId("txt_bind_phone_tips"))
                    return
                }
                if (!Util.isPhoneRule(this)) {
                    Toasts.show(ResourceIdUtils.getStringId("txt_check_phone"))
                    return
                }
            }
        } else {
            null
        }
        // A prefilled UserInfo is mutated in place rather than copied, so the caller's instance
        // ends up holding the new credentials.
        val userInfo = userInfo ?: UserInfo()
        userInfo.apply {
            userName = accountBean.account
            password = accountBean.password
            // pwd holds the MD5 digest of the plain password, which is also kept in password.
            pwd = CryptogramUtil.encryptMD5(password)
            this.telephone = phone
            this.accountType = UserInfo.ACCOUNTTYPE_7ROAD
            this.verifyBean = VerifyBean(0, "")
            this.loginType = LoginType.ACCOUNT_REGISTER
        }
        // Every field is set before this jump because ProgressContent receives this same object.
        jumpToDialog(ProgressContent.newInstance(activity, userInfo))
    }

    companion object {
        /**
         *
         * @param activity Activity
         * @param showBack 返回登录界面时传给登录界面的 showBack
         * @param userInfo 预填的用户信息
         */
        @JvmStatic
        fun newInstance(
            activity: Activity,
            showBack: Boolean = false,
            userInfo: UserInfo? = null
        ): AccountRegisterContent {
            return AccountRegisterContent(activity, showBack,userInfo)
        }
    }
}

/*
 * Collects an account name in the first step of a password reset, checks its format on the device
 * and asks the server whether the account exists. A touch on the next button goes through
 * onTouchClick to checkAccount. checkAccount runs its checks in order and stops at the first
 * failure with a toast. On a non-null server reply it writes the account and the returned contact
 * into the UserInfo shared with the later steps, then asks processFragment to switch to step two.
 * A touch on the question link is passed straight to the owning content.
 */
package com.renlara.sdk.ui.content.fragmentcontent.forgetpassword

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.account.bean.CheckUserBean
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.request.CheckUserRequest
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.ForgetPasswordContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.ClearEditText
import kotlin.jvm.JvmStatic

/**
 * userInfo is the same object the other reset steps are built with, so the fields set here are the
 * ones they read.
 */
class StepOneFragment private constructor(
    fragmentContent: SDKFragmentDialogContent,
    private val userInfo: UserInfo
) :
    SDKFragment(fragmentContent) {

    companion object {

        private const val ACCOUNT_LENGTH = 20

        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent, userInfo: UserInfo) =
            StepOneFragment(fragmentContent, userInfo)
    }

    private lateinit var accountLayout: RelativeLayout
    private lateinit var accountEditText: ClearEditText

    private lateinit var btnNext: View
    private lateinit var questionView: View

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_forget_password_1"), null)
    }

    override fun onCreate(view: View) {
        accountLayout = findViewById(ResourceIdUtils.getId("accountLayout"))
        accountLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
        accountEditText = findViewById(ResourceIdUtils.getId("txt_account"))
        // Typing stops at ACCOUNT_LENGTH, 20 characters. checkAccount then narrows the letter
        // branch to 6 through 18, so a 19 or 20 character entry can be typed but is rejected when
        // submitted.
        accountEditText.filters = arrayOf(InputFilter.LengthFilter(ACCOUNT_LENGTH))
        // Only ASCII letters and digits may be typed into the account field
        accountEditText.keyListener =
            DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        accountEditText.inputType = InputType.TYPE_CLASS_TEXT
        accountEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        accountEditText.setShowClearIcon(true)
        accountEditText.isFocusable = true
        accountEditText.isFocusableInTouchMode = true
        accountEditText.requestFocus()

        btnNext = findViewById(ResourceIdUtils.getId("btn_next"))
        btnNext.setOnTouchListener(this)

        questionView = findViewById(ResourceIdUtils.getId("tv_question"))
        questionView.setOnTouchListener(this)
    }

    override fun onTouchClick(view: View) {
        when (view) {
            btnNext -> checkAccount()
            questionView -> content.onTouchClick(questionView)
        }
    }

    private fun checkAccount() {
        val account = accountEditText.text?.toString()
        // A null or empty field shows the hint text and sends no request.
        if (account.isNullOrEmpty()) {
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_account_hint")))
            return
        }

        if (Util.isContainChinese(account)) {
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_account_check")))
            return
        }

        // An account that Util.isContainsChar flags must be 6 to 18 characters long, so 5 or 19
        // characters fails. Every other account must pass Util.isPhoneRule instead. This branch
        // decides which of the two format messages the user sees.
        if (Util.isContainsChar(account)) {
            if (account.length !in 6..18) {
                Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_account_format_error")))
                return
            }
        } else {
            if (!Util.isPhoneRule(account)) {
                Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_check_phone")))
                return
            }
        }

        CheckUserRequest(account, LoadingDialog(content.activity))
            .enqueue(object : RequestCallBack<CheckUserBean> {
                override fun onSuccess(data: CheckUserBean?) {
                    if (data != null) {
                        // Both fields are written before processFragment runs, so step two already
                        // sees the account and the contact.
                        userInfo.userName = account
                        userInfo.telephone = data.contact
                        processFragment(ForgetPasswordContent.STEP_TWO)
                    } else {
                        // A successful call with no body is sent into onFailure with code 1000, so
                        // it ends in the same logging and toast path as a server error.
                        onFailure(1000, "没有输入流")
                    }
                }

                // A failure leaves the fragment on step one with the field intact, so the user can
                // edit the account and submit again.
                override fun onFailure(code: Int, message: String?) {
                    LogUtil.e("code：$code,message:$message")
                    val errorMessage = Util.getErrorMessage(context, code, message)
                    Toasts.show(errorMessage)
                }

            })
    }
}

/*
 * Finishes a password reset: it shows the account chosen earlier, takes the new password from
 * PasswordView and sends it to the server. resetPassword stores the plain password and its MD5
 * hash on the shared UserInfo before building ResetPasswordRequest from that object. On success
 * the UserInfo is switched to account login and a result dialog is shown, whose confirm action
 * opens ProgressContent with the same UserInfo. On failure a toast shows the error.
 */
package com.renlara.sdk.ui.content.fragmentcontent.forgetpassword

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.CryptogramUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.function.account.request.ResetPasswordRequest
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.ResultContent
import com.renlara.sdk.ui.content.ProgressContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.PasswordView
import kotlin.jvm.JvmStatic

class StepThreeFragment private constructor(
    fragmentContent: SDKFragmentDialogContent,
    private val userInfo: UserInfo
) :
    SDKFragment(fragmentContent) {

    companion object {
        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent, userInfo: UserInfo) =
            StepThreeFragment(fragmentContent, userInfo)
    }

    private lateinit var accountTextView: TextView
    private lateinit var passwordView: PasswordView

    private lateinit var btnOk: View
    private lateinit var questionView: View

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_forget_password_3"), null)
    }

    override fun onCreate(view: View) {
        accountTextView = findViewById(ResourceIdUtils.getId("txt_account"))
        // userName holds whatever step one wrote after the server accepted the account.
        accountTextView.text = userInfo.userName
        passwordView = findViewById(ResourceIdUtils.getId("passwordView"))

        btnOk = findViewById(ResourceIdUtils.getId("btn_ok"))
        btnOk.setOnTouchListener(this)
        questionView = findViewById(ResourceIdUtils.getId("tv_question"))
        questionView.setOnTouchListener(this)
    }

    override fun onTouchClick(view: View) {
        when (view) {
            btnOk -> resetPassword()
            questionView -> content.onTouchClick(questionView)
        }
    }

    private fun resetPassword() {
        // A null passwordBean ends the call here without sending any request.
        val passwordBean = passwordView.passwordBean ?: return
        userInfo.password = passwordBean.password1
        // Both forms go on userInfo because the request receives the whole object rather than
        // separate fields.
        userInfo.pwd = CryptogramUtil.encryptMD5(passwordBean.password1)

        ResetPasswordRequest(userInfo, LoadingDialog(content.activity))
            .enqueue(object : RequestCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    // These lines run only after the server accepts the reset, so the UserInfo
                    // handed to ProgressContent carries account login and a VerifyBean of 0 and an
                    // empty string.
                    userInfo.loginType = LoginType.ACCOUNT_LOGIN
                    userInfo.verifyBean = VerifyBean(0, "")

                    content.jumpToDialog(ResultContent.newInstance(
                        content.activity,
                        resources.getString(ResourceIdUtils.getStringId("txt_rest_password_success")),
                        object : ResultContent.CallBack {
                            override fun onConfirm() {
                                // The same userInfo is reused, so the new password just set is
                                // what ProgressContent receives.
                                content.jumpToDialog(ProgressContent.newInstance(content.activity, userInfo))
                            }

                        }))
                }

                // The password fields set before the request stay on userInfo after a failure, and
                // a retry overwrites them.
                override fun onFailure(code: Int, message: String?) {
                    LogUtil.e("code：$code,message:$message")
                    val errorMessage = Util.getErrorMessage(context, code, message)
                    Toasts.show(errorMessage)
                }

            })

    }
}

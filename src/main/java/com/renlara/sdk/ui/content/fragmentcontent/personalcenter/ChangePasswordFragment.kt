/*
 * Lets a signed-in user set a new password after proving ownership of a phone number with a
 * verification code. The code view asks for a code through sendVerifyCode, passing the logged-in
 * user name. Pressing OK runs onTouchClick, which gathers the code and the new password into a
 * cloned UserInfo and hands it to changePassword. changePassword enqueues a ChangePasswordRequest
 * with a loading dialog. On success a result dialog appears, and confirming it opens the progress
 * dialog with the updated copy; failures only show a toast. onCreate must run first, because it
 * binds the lateinit views that every other method uses.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.view.LayoutInflater
import android.view.View

import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.CryptogramUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.function.account.request.ChangePasswordRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.ProgressContent
import com.renlara.sdk.ui.content.ResultContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.PasswordInfo
import com.renlara.sdk.widgets.PasswordView
import com.renlara.sdk.widgets.VerifyCodeInfo
import com.renlara.sdk.widgets.VerifyCodeView
import com.renlara.sdk.widgets.VerifyCodeViewClickListener

class ChangePasswordFragment private constructor(fragmentContent: SDKFragmentDialogContent) : SDKFragment(fragmentContent) {

    private lateinit var verifyCodeView: VerifyCodeView
    private lateinit var passwordView: PasswordView

    override fun getTitle(): String {
        return resources.getString(ResourceIdUtils.getStringId("txt_change_password"))
    }

    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_change_password"), null)
    }

    /**
     * Binds both lateinit views before anything reads them; onRefresh is called last so the views
     * start in their reset state.
     */
    override fun onCreate(view: View?) {
        super.onCreate(view)
        verifyCodeView = findViewById(ResourceIdUtils.getId("verifyCodeView"))
        verifyCodeView.setPhoneEditTextHint(resources.getString(ResourceIdUtils.getStringId("txt_hint_binging_phone")))
        verifyCodeView.hideMoreView()
        verifyCodeView.setVerifyCodeViewClickListener(object : VerifyCodeViewClickListener {
            override fun sendVerifyCode(phoneNumber: String) {
                // The user name is read when a code is requested, not when the view is created, so
                // it follows the current login; it may be null if nobody is logged in.
                sendVerifyCode(phoneNumber, AccountManager.loginInfo?.getUserName())
            }

        })
        passwordView = findViewById(ResourceIdUtils.getId("passwordView"))
        // The fragment itself listens for touches on the OK button; the submit logic lives in
        // onTouchClick.
        findViewById<View>(ResourceIdUtils.getId("btn_ok")).setOnTouchListener(this)
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        verifyCodeView.setFocusable(true)
        passwordView.setBackgroundResource(false)
    }

    override fun onTouchClick(view: View?) {
        // Each of these three lines returns early on null, whether the input is unusable or nobody
        // is logged in, so no request is sent and no message is shown here.
        val verifyCodeInfo: VerifyCodeInfo = verifyCodeView.getVerifyCode() ?: return
        val passwordBean: PasswordInfo = passwordView.passwordBean ?: return
        // Work on a copy so the stored login info stays unchanged until the request succeeds
        val userInfo: UserInfo = AccountManager.loginInfo?.userClone() ?: return
        userInfo.setTelephone(verifyCodeInfo.phoneNumber)
        userInfo.setVerifyBean(VerifyBean(2, verifyCodeInfo.verifyCode))
        userInfo.setPassword(passwordBean.password1)
        // pwd stores the hash of the plain password set just above, so both fields on the copy
        // describe the same new password.
        userInfo.setPwd(CryptogramUtil.encryptMD5(userInfo.getPassword()))
        changePassword(userInfo)
    }

    private fun sendVerifyCode(phoneNumber: String, userName: String?) {
        RequestManager.sendVerifyCode(content.getActivity(), 11, phoneNumber, userName, object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // Only a Boolean true counts as success; null or any other result value takes the
                // failure branch and shows an error built from code and message.
                if (result == true) {
                    verifyCodeView.countDown(false)
                    Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
                } else {
                    verifyCodeView.countDown(true)
                    Toasts.show(Util.getErrorMessage(context, code, message))
                }
            }

        })
    }

    private fun changePassword(userInfo: UserInfo) {
        // A new LoadingDialog is built for each submit and given to the request along with the
        // prepared copy.
        ChangePasswordRequest(userInfo, LoadingDialog(content.getActivity())).enqueue(object : RequestCallBack<Any> {
            override fun onSuccess(data: Any?) {
                // The copy is reset to an account login with a cleared verify bean before it moves
                // on, so it no longer carries the code used for this change.
                userInfo.setLoginType(LoginType.ACCOUNT_LOGIN)
                userInfo.setVerifyBean(VerifyBean(0, ""))
                // The progress dialog is opened only when the user confirms the success message;
                // closing it any other way leaves the flow on the result screen.
                val resultContent: ResultContent = ResultContent.newInstance(content.getActivity(), resources.getString(ResourceIdUtils.getStringId("txt_rest_password_success")), object : ResultContent.CallBack {
                    override fun onConfirm() {
                        content.jumpToDialog(ProgressContent.newInstance(content.getActivity(), userInfo))
                    }
                })
                content.jumpToDialog(resultContent)
            }

            override fun onFailure(code: Int, info: String?) {
                Toasts.show(Util.getErrorMessage(context, code, info))
            }

        })
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent): ChangePasswordFragment {
            return ChangePasswordFragment(fragmentContent)
        }
    }
}

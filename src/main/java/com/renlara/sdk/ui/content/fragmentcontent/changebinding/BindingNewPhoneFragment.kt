/*
 * Drives the second step of changing the account's bound phone: the user enters a new number,
 * requests a code for it, then confirms. The verification code widget calls back into
 * sendVerifyCode, which asks the server to send a code for the new number. A confirm tap then
 * builds a ChangeBindingRequest from four things: the new code, the old code info and resultId
 * held on the parent ChangeBindingFragment, and the shared requestId. On success it clears the
 * cached last user id, dismisses the dialog content and reports the switch half a second later.
 */
package com.renlara.sdk.ui.content.fragmentcontent.changebinding

import android.view.LayoutInflater
import android.view.View

import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.request.ChangeBindingRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.VerifyCodeView
import com.renlara.sdk.widgets.VerifyCodeViewClickListener
import com.renlara.sdk.ui.base.fragmemt.SDKFragment

/**
 * The constructor is private, so instances come only from newInstance; innerFragment must be a
 * ChangeBindingFragment, because onTouchClick casts it to one.
 */
class BindingNewPhoneFragment private constructor(
    private val userInfo: UserInfo?,
    private val requestId: String,
    fragmentContent: SDKFragmentDialogContent,
    innerFragment: SDKInnerFragment
) : SDKFragment(fragmentContent, innerFragment) {
    override fun getTitle(): String = resources.getString(ResourceIdUtils.getStringId("txt_change_binging"))
    /**
     * Both lateinit views are assigned in onCreate; onTouchClick reads verifyCodeView, so it must
     * not run before onCreate.
     */
    private lateinit var verifyCodeView: VerifyCodeView
    private lateinit var btnConfirm: View

    override fun onCreateView(inflater: LayoutInflater?): View? {
        val layout = ResourceIdUtils.getLayoutId("cg_fragment_change_binging_binding_new_phone")
        return inflater?.inflate(layout, null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)

        verifyCodeView = findViewById(ResourceIdUtils.getId("verifyCodeView"))
        val phoneInputHint = resources.getString(ResourceIdUtils.getStringId("txt_hint_binging_phone1"))
        verifyCodeView.setPhoneEditTextHint(phoneInputHint)
        verifyCodeView.setFocusable(true)
        verifyCodeView.hideMoreView()
        // 设置发送动作类型
        verifyCodeView.setVerifyCodeViewClickListener(object : VerifyCodeViewClickListener{
            override fun sendVerifyCode(phoneNumber: String) {
                // Sends the user name of the currently held userInfo, which may be null when no
                // user is logged in.
                this@BindingNewPhoneFragment.sendVerifyCode(phoneNumber, userInfo?.userName)
            }
        })
        btnConfirm = findViewById(ResourceIdUtils.getId("btn_ok"))
        // Registers this fragment as the button's touch listener rather than a click listener; the
        // confirm logic is in onTouchClick.
        btnConfirm.setOnTouchListener(this)
    }

    override fun onTouchClick(v: View?) {
        super.onTouchClick(v)
        // Each early return ends the confirm silently, with no toast, when there is no user name,
        // no entered code, or the parent has no old code info or resultId yet.
        val userName = userInfo?.userName ?: return
        val verifyCodeInfo = verifyCodeView.getVerifyCode() ?: return
        // The cast throws ClassCastException if innerFragment is any other SDKInnerFragment.
        val oldVerifyCodeInfo = (innerFragment as ChangeBindingFragment).verifyCodeInfo ?: return
        val resultId = (innerFragment as ChangeBindingFragment).resultId ?: return
        ChangeBindingRequest(
            verifyCodeInfo,
            oldVerifyCodeInfo,
            userName,
            requestId,
            resultId,
            LoadingDialog(content.activity)
        ).enqueue(object : RequestCallBack<Any?>{
            override fun onSuccess(data: Any?) {
                Toasts.show(ResourceUtil.getString(context, "txt_change_binging_success"))
                changeBindingSuccess()
            }

            // On failure the fragment stays open and shows the mapped error, so the user can
            // correct the input and tap confirm again.
            override fun onFailure(code: Int, message: String?) {
                LogUtil.e("code：$code,message:$message")
                val errorMessage = Util.getErrorMessage(context, code, message)
                Toasts.show(errorMessage)
            }

        })
    }

    private fun changeBindingSuccess() {
        // Clears the cached last user id before switchSuccess is reported.
        SharePreferencesCache.remove("last_user_id")
        // The content is dismissed at once, but switchSuccess is posted to run 500 ms later on the
        // handler.
        handler.postDelayed({
            CallBackHelper.switchSuccess()
        }, 500)
        content.dismiss()
    }


    private fun sendVerifyCode(phone: String, userName: String?) {
        RequestManager.sendVerifyCode(
            content.activity,
            RequestManager.VALIDATE_TYPE_CHANGE_BINGED,
            phone,
            userName,
            object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    // Only a Boolean true counts as success; null or any other result takes the
                    // error branch, which calls countDown(true) instead of countDown(false).
                    if (result == true) {
                        verifyCodeView.countDown(false)
                        Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
                    } else {
                        verifyCodeView.countDown(true)
                        val errorMessage = Util.getErrorMessage(context, code, message)
                        Toasts.show(errorMessage)
                    }
                }
            })
    }

    companion object {

        @JvmStatic
        fun newInstance(
            userInfo: UserInfo?,
            requestId: String,
            fragmentContent: SDKFragmentDialogContent,
            innerFragment: SDKInnerFragment
        ) : BindingNewPhoneFragment {
            return BindingNewPhoneFragment(userInfo, requestId, fragmentContent, innerFragment)
        }
    }
}

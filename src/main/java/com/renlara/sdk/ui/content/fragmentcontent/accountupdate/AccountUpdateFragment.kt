/*
 * Shows a phone form that either binds a phone number to an existing guest account or registers
 * the guest, depending on bindAccountType. onCreate looks up the views, sets a phone hint for the
 * mode, wires the listeners, then calls onRefresh, which sets the title, the button text and which
 * views are visible for that mode. Touches go to onTouchClick. The back button returns through the
 * inner or outer fragment stack, or reports a cancel to callBack. The bind button, once the
 * agreement check passes, writes the phone number and code into userInfo and sends an
 * AccountUpdateRequest.
 */
package com.renlara.sdk.ui.content.fragmentcontent.accountupdate

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.db.OrderDBManager
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.request.AccountUpdateRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.ui.content.MessageType
import com.renlara.sdk.ui.content.WebInfo
import com.renlara.sdk.ui.content.WebMessageContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.AgreementView
import com.renlara.sdk.widgets.AgreementViewListener
import com.renlara.sdk.widgets.VerifyCodeView
import com.renlara.sdk.widgets.VerifyCodeViewClickListener

/**
 * The constructor is private, so instances come only from newInstance.
 */
class AccountUpdateFragment private constructor(
    private val bindAccountType: BindAccountType,
    private val userInfo: UserInfo?,
    private val callBack: ResultCallBack?,
    fragmentContent: SDKFragmentDialogContent,
    innerFragment: SDKInnerFragment?
) : SDKFragment(fragmentContent, innerFragment) {

    companion object {
        @JvmStatic
        fun newInstance(
            bindAccountType: BindAccountType,
            userInfo: UserInfo?,
            callBack: ResultCallBack?,
            fragmentContent: SDKFragmentDialogContent,
            innerFragment: SDKInnerFragment? = null
        ): AccountUpdateFragment {
            // innerFragment defaults to null. In that case navigation goes through processFragment
            // and backFragment rather than their inner variants, and the title stays visible.
            return AccountUpdateFragment(bindAccountType, userInfo, callBack, fragmentContent, innerFragment)
        }
    }

    /**
     * These views are assigned in onCreate. onRefresh and onTouchClick read them, so calling
     * either before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var verifyCodeView: VerifyCodeView
    private lateinit var btnBack: View
    private lateinit var bindAccountView: View
    private lateinit var btnBind: Button
    private lateinit var agreementView: AgreementView

    override fun getTitle(): String {
        // Only BINDING gets the bind title; every other type, such as REGISTER, gets the register
        // title.
        return if (bindAccountType == BindAccountType.BINDING) {
            resources.getString(ResourceIdUtils.getStringId("txt_bind_account"))
        } else {
            resources.getString(ResourceIdUtils.getStringId("txt_guest_register"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater?): View? {
        // Inflates with no parent and returns null when the inflater is null.
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_guest_bind_phone"), null)
    }

    override fun onCreate(contentView: View?) {
        super.onCreate(contentView)
        titleView = findViewById(ResourceIdUtils.getId("titleView"))
        verifyCodeView = findViewById(ResourceIdUtils.getId("verifyCodeView"))
        if (bindAccountType == BindAccountType.BINDING) {
            val hint = resources.getString(ResourceIdUtils.getStringId("txt_hint_binging_phone3"))
            verifyCodeView.setPhoneEditTextHint(hint)
        } else {
            val hint = resources.getString(ResourceIdUtils.getStringId("txt_hint_binging_phone1"))
            verifyCodeView.setPhoneEditTextHint(hint)
        }
        verifyCodeView.hideMoreView()
        verifyCodeView.setVerifyCodeViewClickListener(object : VerifyCodeViewClickListener {
            override fun sendVerifyCode(phoneNumber: String) {
                // Passes the phone number typed in the widget along with userInfo's userName,
                // which is null when userInfo is null.
                this@AccountUpdateFragment.sendVerifyCode(phoneNumber, userInfo?.userName)
            }
        })
        bindAccountView = findViewById(ResourceIdUtils.getId("tv_bind_account"))
        // The fragment itself receives these touches, and onTouchClick compares the touched view
        // to choose the action.
        bindAccountView.setOnTouchListener(this)

        btnBack = findViewById(ResourceIdUtils.getId("btn_back"))
        btnBack.setOnTouchListener(this)

        btnBind = findViewById(ResourceIdUtils.getId("btn_bind"))
        btnBind.setOnTouchListener(this)

        agreementView = findViewById(ResourceIdUtils.getId("agreementView"))
        agreementView.setAgreementViewListener(object :AgreementViewListener{
            override fun onUserAgreementClick(title: String, url: String) {
                WebMessageContent.show(content.activity, WebInfo(url, title, MessageType.AGREEMENT))
            }

            override fun onPrivacyAgreementClick(title: String, url: String) {
                // Privacy links open the same web content as user agreement links, also with type
                // AGREEMENT.
                onUserAgreementClick(title, url)
            }

        })
        // Applies the mode-specific text and visibility only after every view above has been
        // assigned.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Inside an inner fragment the title is hidden, but its text is still set below.
        if (innerFragment != null) {
            titleView.visibility = View.GONE
        }
        // REGISTER shows the link for switching to binding and the agreement. The other mode uses
        // INVISIBLE, so those views keep their layout space.
        if (bindAccountType == BindAccountType.REGISTER) {
            titleView.text = resources.getText(ResourceIdUtils.getStringId("txt_guest_register"))
            btnBind.text = resources.getText(ResourceIdUtils.getStringId("txt_register_game"))
            bindAccountView.visibility = View.VISIBLE
            agreementView.visibility = View.VISIBLE
        } else {
            bindAccountView.visibility = View.INVISIBLE
            agreementView.visibility = View.INVISIBLE
            titleView.text = resources.getText(ResourceIdUtils.getStringId("txt_bind_account"))
            btnBind.text = resources.getText(ResourceIdUtils.getStringId("txt_bing_game"))
        }
    }

    override fun onTouchClick(view: View?) {
        if (view == bindAccountView) {
            jumpBindAccount()
        } else if (view == btnBack) {
            back()
        } else if (view == btnBind) {
            // binding runs only when checkUserAgreement returns true; otherwise the tap does
            // nothing here.
            if (agreementView.checkUserAgreement()) {
                binding()
            }
        }
    }

    private fun sendVerifyCode(phoneNumber: String, userName: String?) {
        val callBack = object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // Any result other than Boolean true, including null, takes the failure branch.
                // countDown receives false on success and true on failure.
                if (result == true) {
                    verifyCodeView.countDown(false)
                    Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
                } else {
                    verifyCodeView.countDown(true)
                    var errorMessage = Util.getErrorMessage(context, code, message)
                    Toasts.show(errorMessage)
                }
            }
        }
        // The request type differs by mode: bind-register for registration, bind-login for binding.
        if (bindAccountType == BindAccountType.REGISTER) {
            // Besides the type constant, both branches pass the same activity, phone number,
            // userName and callback.
            RequestManager.sendVerifyCode(content.activity, RequestManager.VALIDATE_TYPE_BIND_REGISTER, phoneNumber, userName, callBack)
        } else {
            RequestManager.sendVerifyCode(content.activity, RequestManager.VALIDATE_TYPE_BIND_LOGIN, phoneNumber, userName, callBack)
        }
    }

    private fun jumpBindAccount() {
        if (innerFragment != null) {
            // Moves to the screen registered under BINDING's index, on the inner stack if there is
            // one.
            processInnerFragment(BindAccountType.BINDING.index)
        } else {
            processFragment(BindAccountType.BINDING.index)
        }
    }

    private fun back() {
        // Back tries the inner stack first, but only when it holds more than one entry. Next it
        // tries the outer content stack. Otherwise the flow ends with callBack receiving a null
        // result, code -1 and a cancel message.
        if (innerFragment != null && innerFragment.getTaskSize() > 1) {
            backInnerFragment()
        } else if (content.taskSize > 1) {
            backFragment()
        } else {
            if (callBack != null) {
                callBack.onResult(null, -1, "取消")
            }
        }
    }

    private fun binding() {
        // With no verify code from the widget, binding stops without any message.
        val verifyCodeBean = verifyCodeView.getVerifyCode()
        if (verifyCodeBean == null) {
            return
        }
        // The local copy lets the nullable property be smart-cast and captured by the callback
        // below.
        val userInfo = userInfo
        if (userInfo == null) {
            return
        }
        // userInfo is changed in place, so the request and upgradeCompleted both see the new
        // telephone and verifyBean.
        userInfo.telephone = verifyCodeBean.phoneNumber
        userInfo.verifyBean = VerifyBean(2, verifyCodeBean.verifyCode)
        val request = AccountUpdateRequest(userInfo, bindAccountType, LoadingDialog(content.activity))
        request.enqueue(object : RequestCallBack<AccountBean> {
            override fun onSuccess(data: AccountBean?) {
                // On success this runs in order: clear the stored order list for this app and
                // user, report the upgrade, show the toast, then pass data.data to callBack. That
                // value may be null when data is null.
                OrderDBManager.getInstance(context).deleteOrderList(SDKConfig.getAppId(), userInfo.userId)
                CallBackHelper.upgradeCompleted(userInfo, data?.data)
                Toasts.show(ResourceIdUtils.getStringId("txt_bind_success"))
                if (callBack != null) {
                    callBack.onResult(data?.data)
                }
            }

            // Failure only logs and shows an error; callBack is not invoked, so the user stays on
            // this screen and can retry.
            override fun onFailure(code: Int, message: String?) {
                LogUtil.e("code：" + code + ",message:" + message)
                val errorMessage = Util.getErrorMessage(context, code, message)
                Toasts.show(errorMessage)
            }

        })
    }
}

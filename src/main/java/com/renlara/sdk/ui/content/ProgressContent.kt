/*
 * Shows a loading dialog while a login request runs, then takes the user through any steps that
 * follow a successful login. onCreate fills in the account label and starts
 * LoginFactory.normalLogin. A success result is held until the loading view has been visible for
 * at least SHOW_TIME, and then a success popup stays up for another SHOW_TIME. After that,
 * visitors pass through the account-save and upgrade dialogs, account registrations with a
 * telephone pass through phone binding, and every branch ends in loginSuccess. A failure or a tap
 * on the switch button runs backLoginPage, which sets cancel so that a late success result is
 * dropped.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.LoginFactory
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.function.account.login.manager.MobTechLoginManager
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.SaveToImageUtil
import com.renlara.sdk.utils.Toasts

class ProgressContent private constructor(activity: Activity, private val userInfo: UserInfo) : SDKDialogContent(activity) {

    private lateinit var loadingLayout: View
    private lateinit var btnSwitch: View
    private var mPopWindow: PopupWindow? = null
    /**
     * Set only by backLoginPage and checked only when showLoginSuccessView starts, so a result
     * that arrives after the user has left is ignored; a popup that is already showing still runs
     * its callback.
     */
    private var cancel: Boolean = false

    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_progress")
    }

    override fun initView() {
        loadingLayout = findViewById(ResourceUtil.getId(activity, "rel_dialog"))
        btnSwitch = findViewById<View>(ResourceUtil.getId(activity, "btn_next")).also {
            it.setOnTouchListener(this)
        }
    }

    override fun onCreate(view: View) {
        MobTechLoginManager.finishActivity()
        super.onCreate(view)
        val txtAccount = findViewById<TextView>(ResourceUtil.getId(activity, "txt_account"))
        // Visitor registration shows a fixed string and leaves the label hidden; every other login
        // type shows the label and the user name.
        if (userInfo.loginType == LoginType.VISITOR_REGISTER) {
            txtAccount.text = activity.resources.getString(ResourceIdUtils.getStringId("txt_guester"))
        } else {
            findViewById<View>(ResourceIdUtils.getId("txt_account_lable")).visibility = View.VISIBLE
            txtAccount.text = userInfo.userName
        }

        val startTime = System.currentTimeMillis()
        LoginFactory.normalLogin(activity, userInfo, { result ->
            val loadingTime = System.currentTimeMillis() - startTime
            // Keeps the loading view up for at least SHOW_TIME: a reply after 800 ms waits 1700 ms
            // more, while a reply after 3000 ms is shown at once. A successful result is assumed
            // to be non-null.
            if (SHOW_TIME > loadingTime) {
                view.postDelayed({
                    showLoginSuccessView(result!!)
                }, SHOW_TIME - loadingTime)
            } else {
                showLoginSuccessView(result!!)
            }
        }, { code, message ->
            loginFailure(code, message)
        })

    }

    override fun onTouchClick(view: View) {
        if (view == btnSwitch) {
            backLoginPage()
        }
    }

    /**
     * 显示登录成功视图
     * @param data 用户信息
     */
    private fun showLoginSuccessView(data: UserInfo) {
        if (cancel) {
            return
        }
        showSuccessPopupWindow(data) {
            val userType: Int = data.userType!!
            if (userType == UserInfo.USER_TYPE_VISITOR) {
                //非首次登录且非游客注册时直接提示升级，否则先保存游客账号
                if (data.firstLogin != 1 && userInfo.loginType != LoginType.VISITOR_REGISTER) {
                    showGuestUpdateDialog(data) {
                        loginSuccess(it)
                    }
                } else {
                    saveGuestAccount(data) {
                        showGuestUpdateDialog(data) {
                            loginSuccess(it)
                        }
                    }
                }
            } else {
                // The telephone comes from the request's userInfo, not from the returned data.
                val telephone = userInfo.telephone
                if (userInfo.loginType == LoginType.ACCOUNT_REGISTER && !telephone.isNullOrEmpty()) {
                    showBindingPhoneDialog(data, telephone) {
                        // A non-null result from the binding page replaces data.telephone through
                        // toString; a null result keeps the existing value.
                        if (it != null) {
                            data.telephone = it.toString()
                        }
                        loginSuccess(data)
                    }

                } else {
                    loginSuccess(data)
                }
            }
        }
    }

    private fun showSuccessPopupWindow(userInfo: UserInfo, callBack: () -> Unit) {
        // The loading layout is hidden first, and the popup is built in a runnable posted to that
        // view, anchored to the top of the activity's decor view.
        loadingLayout.visibility = View.GONE
        loadingLayout.post {
            val contentView = LayoutInflater.from(activity).inflate(ResourceIdUtils.getLayoutId("cg_pop_login_success"), null)
            val accountTextView = contentView.findViewById<TextView>(ResourceUtil.getId(activity, "txt_user_name"))
            val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            accountTextView.text = userInfo.userName
            window.animationStyle = ResourceIdUtils.getStyleByName("PopupAnimation")
            window.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
            mPopWindow = window
            // After SHOW_TIME the popup is dismissed and the next step starts from here.
            accountTextView.postDelayed({
                mPopWindow?.dismiss()
                callBack()
            }, SHOW_TIME)
        }
    }

    /**
     * 保存游客账号为图片
     */
    private fun saveGuestAccount(userInfo: UserInfo, callBack: () -> Unit) {
        // The user name and the plain password are both written into the saved image.
        SaveToImageUtil.getInstance().saveToImage(activity, "账号：" + userInfo.userName, "密码：" + userInfo.password)
        DialogUtil.showSaveGuestAccountTipsDialog(activity) {
            callBack()
        }
    }

    /**
     * 游客账号绑定页面
     */
    private fun showGuestUpdateDialog(userInfo: UserInfo, callBack: (userInfo: UserInfo) -> Unit) {
        val guestUpdateResultCallBack = object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // A null result from the upgrade page falls back to the visitor's current
                // userInfo.
                callBack(result as UserInfo? ?: userInfo)
            }
        }

        val tipsResultCallBack = object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // Only a literal true opens the upgrade page; any other result continues with the
                // unchanged userInfo.
                if (result == true) {
                    jumpToDialog(AccountUpdateContent.newInstance(activity, userInfo, guestUpdateResultCallBack))
                } else {
                    callBack(userInfo)
                }
            }
        }
        jumpToDialog(AccountUpdateTipsContent.newInstance(activity, userInfo, tipsResultCallBack))
    }

    /**
     * 绑定手机页面
     */
    private fun showBindingPhoneDialog(userInfo: UserInfo, telephone: String, callBack: (data: Any?) -> Unit) {
        val resultCallBack = object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                // The raw result is passed on, and the caller treats any non-null value as the new
                // phone number.
                callBack(result)
            }
        }
        jumpToDialog(BindPhoneContent.newInstance(activity, telephone, userInfo, callBack = resultCallBack))
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(userInfo: UserInfo) {
        // The dialog is dismissed first, and AccountManager.loginSuccess runs 500 ms later on
        // handler.
        dismiss()
        handler.postDelayed({
            AccountManager.loginSuccess(activity, userInfo, true)
        }, 500)
    }

    private fun loginFailure(code: Int, message: String?) {
        // The message resource is looked up by a name built from the code; for example, code 404
        // looks up "net_error_404".
        Toasts.show(ResourceIdUtils.getStringId("net_error_$code"))
        LogUtil.e("code：$code,message:$message")
        backLoginPage()
    }

    private fun backLoginPage() {
        // The running login task is cancelled and cancel is set before leaving, so a success that
        // arrives late does nothing.
        LoginFactory.cancelTask()
        cancel = true
        // An ACCOUNT_REGISTER login returns to the register page and ACCOUNT_LOGIN returns to the
        // login page; every other type, visitors included, goes to the phone login page.
        when (userInfo.loginType) {
            LoginType.ACCOUNT_REGISTER -> {
                jumpToDialog(AccountRegisterContent.newInstance(activity, false, userInfo))
            }
            LoginType.ACCOUNT_LOGIN -> jumpToDialog(AccountLoginContent.newInstance(activity, false, userInfo))
            else -> jumpToDialog(PhoneLoginContent.newInstance(activity, false, userInfo))
        }
    }

    companion object {
        /**
         * Used both as the minimum loading time and as the time the success popup stays up, so a
         * login takes at least twice this before any next step.
         */
        private const val SHOW_TIME = 2500L

        @JvmStatic
        fun newInstance(activity: Activity, userInfo: UserInfo): ProgressContent {
            return ProgressContent(activity, userInfo)
        }
    }
}

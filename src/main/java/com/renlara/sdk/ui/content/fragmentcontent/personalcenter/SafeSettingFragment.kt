/*
 * Shows a screen that binds a phone number to the account with a verification code. onCreate looks
 * up the views, routes the verify-code view's send action to sendVerifyCode, and registers this
 * fragment as the touch listener on the buttons. onRefresh then picks a layout depending on
 * whether a telephone was supplied. A confirm touch submits the entered code through
 * BindingTelPhoneRequest and reports the bound number through callBack; a back touch calls
 * callBack with no arguments.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.request.BindingTelPhoneRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.VerifyCodeInfo
import com.renlara.sdk.widgets.VerifyCodeView
import com.renlara.sdk.widgets.VerifyCodeViewClickListener

class SafeSettingFragment
/**
 * The constructor is private, so instances come from newInstance, which passes all four arguments
 * through unchanged.
 */
private constructor(
	fragmentContent: SDKFragmentDialogContent,
	private val telephone: String?,
	private val userInfo: UserInfo?,
	private val callBack: ResultCallBack
) : SDKFragment(fragmentContent) {
	private lateinit var titleView: TextView
	private lateinit var verifyCodeView: VerifyCodeView
	private lateinit var btnConfirm: View
	private lateinit var btnConfirm2: View
	private lateinit var btnBack: View
	private lateinit var btnLayout: LinearLayout

	companion object{
		@JvmStatic
		fun newInstance(
			fragmentContent: SDKFragmentDialogContent,
			telephone: String?,
			userInfo: UserInfo?,
			callBack: ResultCallBack
		) = SafeSettingFragment(fragmentContent,telephone,userInfo,callBack)
	}

	override fun getTitle(): String {
		return resources.getString(ResourceIdUtils.getStringId("txt_safe_setting"))
	}

	override fun onCreateView(inflater: LayoutInflater?): View? {
		return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_safe_setting"),null)
	}

	override fun onCreate(view: View?) {
		super.onCreate(view)
		titleView = findViewById(ResourceIdUtils.getId("titleView"))
		verifyCodeView = findViewById(ResourceIdUtils.getId("verifyCodeView"))
		verifyCodeView.setPhoneEditTextHint(resources.getString(ResourceIdUtils.getStringId("txt_hint_binging_phone1")))
		verifyCodeView.setFocusable(true)
		verifyCodeView.hideMoreView()
		verifyCodeView.setVerifyCodeViewClickListener(object : VerifyCodeViewClickListener{
			override fun sendVerifyCode(phoneNumber: String) {
				// userName may be null when userInfo is null, and it is passed on as is.
				this@SafeSettingFragment.sendVerifyCode(phoneNumber, userInfo?.userName)
			}

		})
		btnConfirm = findViewById(ResourceIdUtils.getId("btn_ok1"))
		btnConfirm.setOnTouchListener(this)
		btnLayout = findViewById(ResourceIdUtils.getId("layout_btn"))
		btnBack = findViewById(ResourceIdUtils.getId("btn_back"))
		btnBack.setOnTouchListener(this)
		btnConfirm2 = findViewById(ResourceIdUtils.getId("btn_ok2"))
		btnConfirm2.setOnTouchListener(this)
		// This has to run last, because onRefresh reads the lateinit views and would throw if any
		// were still unassigned.
		onRefresh()
	}

	override fun onRefresh() {
		super.onRefresh()
		// No bound phone: show only the single confirm button
		if(telephone.isNullOrEmpty()){
			titleView.visibility = View.GONE
			btnLayout.visibility = View.GONE
			btnConfirm.visibility = View.VISIBLE
		}else{
			btnConfirm.visibility = View.GONE
			titleView.visibility = View.VISIBLE
			btnLayout.visibility = View.VISIBLE
			// Prefills the verify-code view with the existing phone and an empty code, so the user
			// only has to request and type a code.
			verifyCodeView.setVerifyCode(VerifyCodeInfo(telephone,""))
		}
	}

    override fun onTouchClick(view: View?) {
		if(view == btnBack){
			callBack.onResult()
		}else{
			// btnConfirm and btnConfirm2 both take this path; a null code or a missing userId ends
			// the touch without a request or any message.
			val verifyCodeBean = verifyCodeView.getVerifyCode()
			if(verifyCodeBean == null){
				return
			}
			val userId = userInfo?.userId
			if(userId == null){
				return
			}
			BindingTelPhoneRequest(verifyCodeBean,userId,LoadingDialog(content.activity)).enqueue(object : RequestCallBack<Any>{
				override fun onSuccess(data: Any?) {
					Toasts.show(
						ResourceUtil.getString(
							context,
							"txt_account_bind_success_phone"
						)
					)
					// Reports the phone number held in the submitted code info, which may differ
					// from the telephone passed to the constructor.
					callBack.onResult(verifyCodeBean.phoneNumber)
				}

				override fun onFailure(code: Int, message: String?) {
					// On failure the screen stays open and the callback is not called, so the user
					// can try again.
					LogUtil.e("code：$code,message:$message")
					Toasts.show(Util.getErrorMessage(context, code, message))
				}

			})
		}
    }

    private fun sendVerifyCode(phoneNumber: String, userName: String?) {
		RequestManager.sendVerifyCode(
			content.activity,
			RequestManager.VALIDATE_TYPE_ACCOUNT_BINGED,
			phoneNumber,
			userName,
			object : ResultCallBack {
				override fun onResult(result: Any?, code: Int, message: String?) {
					// Only a Boolean true counts as success; null or any other value takes the
					// else branch. countDown receives false on success and true otherwise.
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
}

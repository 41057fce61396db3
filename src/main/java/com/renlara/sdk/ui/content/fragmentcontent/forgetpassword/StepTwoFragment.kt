/*
 * Drives the second step of password recovery, in which the user proves they own the bound phone.
 * onCreate binds the views and shows the masked number. A tap on the send-code text requests an
 * SMS and starts a retry countdown on a background thread, which posts each tick back through
 * UiThread. A tap on next checks the typed code locally, then with the server, and opens step
 * three on success. The countdown thread and later taps share the time field and the userInfo
 * passed in at construction.
 */
package com.renlara.sdk.ui.content.fragmentcontent.forgetpassword

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.UiThread
import com.renlara.sdk.function.account.RequestManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.bean.VerifyBean
import com.renlara.sdk.function.account.request.CheckVerifyCodeRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.ForgetPasswordContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.ClearEditText

import kotlin.jvm.JvmStatic

/**
 * 找回密码验证绑定手机页面
 */
class StepTwoFragment private constructor(
    fragmentContent: SDKFragmentDialogContent,
    private val userInfo: UserInfo
) : SDKFragment(fragmentContent) {
    private lateinit var btnNext: View
    private lateinit var questionView: View
    private lateinit var sendCodeTextView: TextView //发送验证码textView
    private lateinit var verifyCodeEditorView: ClearEditText //获取验证码输入框
    private lateinit var verifyCodeLayout: RelativeLayout //获取验证码布局
    /**
     * The countdown thread decrements this and sets it back to RETRY_INTERVAL when it finishes, so
     * the next countdown starts from the full interval again.
     */
    private var time = RETRY_INTERVAL //倒计时秒数

    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(
            ResourceIdUtils.getLayoutId("cg_fragment_forget_password_2"), null
        )
    }

    /**
     * Assigns every lateinit view field that onTouchClick and the helpers read, so no click can be
     * handled before this has run. It ends with onRefresh to fill in the phone tip.
     */
    override fun onCreate(view: View?) {
        verifyCodeLayout = findViewById<RelativeLayout>(ResourceIdUtils.getId("verifyCodeLayout"))
        verifyCodeLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
        verifyCodeEditorView = findViewById<ClearEditText>(ResourceIdUtils.getId("txt_verify_code"))
        // The filter caps input at VERIFICATION_CODE_LENGTH characters, so the length check in
        // checkVerifyCode can only reject codes that are too short.
        verifyCodeEditorView.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(VERIFICATION_CODE_LENGTH)))
        verifyCodeEditorView.setInputType(EditorInfo.TYPE_CLASS_NUMBER)
        verifyCodeEditorView.setImeOptions(EditorInfo.IME_ACTION_DONE)
        verifyCodeEditorView.setShowClearIcon(true)
        verifyCodeEditorView.setFocusable(true)
        verifyCodeEditorView.setFocusableInTouchMode(true)
        verifyCodeEditorView.requestFocus()
        sendCodeTextView = findViewById<TextView>(ResourceIdUtils.getId("txt_send_code"))
        sendCodeTextView.setOnTouchListener(this)
        btnNext = findViewById<View>(ResourceIdUtils.getId("btn_next"))
        btnNext.setOnTouchListener(this)
        questionView = findViewById(ResourceIdUtils.getId("tv_question"))
        questionView.setOnTouchListener(this)
        onRefresh()
    }

    /**
     * Rebuilds the tip from userInfo.telephone each time, so a refresh shows the current number.
     */
    override fun onRefresh() {
        super.onRefresh()
        //设置手机号码
        setPhoneTips()
    }

    override fun onTouchClick(view: View?) {
        // Views are matched by reference against the fields bound in onCreate. Any other view is
        // ignored, and the question view is handed on to the owning content.
        if (view == sendCodeTextView) {
            sendVerifyCode()
        } else if (view == btnNext) {
            checkVerifyCode()
        } else if (view == questionView) {
            content.onTouchClick(questionView)
        }
    }

    // 设置手机提示
    private fun setPhoneTips() {
        val phoneTextView = findViewById<TextView>(ResourceIdUtils.getId("txt_phone_tips"))
        val phoneTip = Util.maskPhone(userInfo.telephone)
        val tipsText = SpannableString(
            resources.getString(ResourceIdUtils.getStringId("txt_security_account_tips"), phoneTip)
        )
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(context, ResourceIdUtils.getColorId("cg_color_safe_telephone_select"))
        )
        // Colours characters 2 through 12 of the formatted text, since the end index is exclusive.
        // The offsets are fixed and do not depend on the phone number's length.
        tipsText.setSpan(colorSpan, 2, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        phoneTextView.setText(tipsText)
    }

    // 发送验证码
    private fun sendVerifyCode() {
        RequestManager.sendVerifyCode(
            content.activity,
            4,
            userInfo.telephone,
            userInfo.userName,
            object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    // Result is typed Any?, so only a Boolean true starts the countdown. Null or
                    // any other value falls through to the error toast.
                    if (result == true) {
                        // 获取短信验证码成功，开启倒计时
                        countDown()
                        Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
                    } else {
                        // 获取验证码失败，提示错误信息
                        Toasts.show(Util.getErrorMessage(context, code, message))
                    }
                }
            }
        )
    }

    // 短信验证码重试倒计时
    private fun countDown() {
        Thread {
            // Post-decrement trace with time = 20: the test sees 20 and the loop shows 19. On the
            // last pass the test sees 1 and shows 0. That gives 20 ticks about one second apart,
            // with the button disabled throughout.
            while (time-- > 0) {
                val countDownTime = resources.getString(
                    ResourceIdUtils.getStringId("txt_receive_message_count_down"),
                    time
                )
                updateCountDownText(countDownTime, false)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    LogUtil.e(e.message)
                }
            }
            // The loop has left time at -1, so the reset below is needed before another countdown
            // can run. The text is re-enabled here with the retry label.
            val countDownTime = resources.getString(ResourceIdUtils.getStringId("txt_send_verification_code_retry"))
            updateCountDownText(countDownTime, true)
            time = RETRY_INTERVAL
        }.start()
    }

    // 更新页面倒计时文本控件
    private fun updateCountDownText(countDownTime: String, enable: Boolean) {
        // countDown calls this from its worker thread, so the view changes are posted through
        // UiThread.run rather than made directly.
        UiThread.run {
            sendCodeTextView.text = countDownTime
            sendCodeTextView.isEnabled = enable
        }
    }

    // 验证用户输入的验证码
    private fun checkVerifyCode() {
        // 1.判空
        val verifyCode = verifyCodeEditorView.text?.toString()
        if (verifyCode.isNullOrEmpty()) {
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_hint_verification_code")))
            return
        }
        // 2.验证码长度是否符合规定
        if (verifyCode.length != VERIFICATION_CODE_LENGTH) {
            // Reached only for non-empty codes shorter than six characters, because the input
            // filter stops longer ones.
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_check_verification_code")))
            return
        }
        // 设置验证码
        userInfo.setVerifyBean(VerifyBean(0, verifyCode))
        // 3.调用服务器校验验证码
        // The code is stored on userInfo before the server answers, so it stays there even if the
        // check fails.
        CheckVerifyCodeRequest(
            verifyCode,
            userInfo.userName,
            userInfo.telephone,
            LoadingDialog(content.activity)
        ).enqueue(object : RequestCallBack<Any> {
            // Moving to STEP_THREE relies on the VerifyBean already stored on userInfo above.
            override fun onSuccess(data: Any?) {
                // 验证码校验成功，进入第三步
                processFragment(ForgetPasswordContent.STEP_THREE)
            }

            // Failure only logs the error and shows a toast. The user stays on this step with the
            // typed code still in place and can try again.
            override fun onFailure(code: Int, message: String?) {
                LogUtil.e("code：$code,message:$message")
                // 验证码校验失败，提示错误信息
                Toasts.show(Util.getErrorMessage(context, code, message))
            }
        })
    }

    companion object {
        /**
         * Seconds between SMS requests, and also the number of countdown ticks shown.
         */
        private const val RETRY_INTERVAL =
            20 //接收短信验证码重试间隔,单位：秒
        private const val VERIFICATION_CODE_LENGTH =
            6 //短信验证码长度

        /**
         * The constructor is private, so this is the only way to build the fragment, and it always
         * needs both the dialog content and the user whose phone is being verified.
         */
        @JvmStatic
        fun newInstance(
            fragmentContent: SDKFragmentDialogContent,
            userInfo: UserInfo
        ): StepTwoFragment {
            return StepTwoFragment(fragmentContent, userInfo)
        }
    }
}

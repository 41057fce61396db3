/*
 * Runs the step of a phone-rebinding flow in which the user proves they own the current number
 * with an SMS code. onCreate shows the masked phone number, sets up a numeric code field and
 * routes touches on the send and next views to onTouchClick. A successful send request starts a
 * background countdown that updates the send view once a second on the UI thread and re-enables it
 * when the countdown ends. A code that passes the local checks and is accepted by the server is
 * stored on the parent ChangeBindingFragment, which then moves to its CHANGE_BINDING step.
 */
package com.renlara.sdk.ui.content.fragmentcontent.changebinding

import android.text.InputFilter
import android.text.InputType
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
import com.renlara.sdk.config.StaticConfig
import com.renlara.sdk.function.account.bean.CheckCodeBean
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.request.CheckChangeBindingCodeRequest
import com.renlara.sdk.function.account.request.SendChangeBindingCodeRequest
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.ClearEditText
import com.renlara.sdk.widgets.VerifyCodeInfo

/**
 * 修改绑定手机号验证码
 */
class VerifyCodeFragment private constructor(private val userInfo: UserInfo?,
    private val requestId: String,
    fragmentContent: SDKFragmentDialogContent,
    innerFragment: SDKInnerFragment) : SDKFragment(fragmentContent, innerFragment) {
    /**
     * Seconds left in the countdown. countDown decrements it on a worker thread and resets it to
     * RETRY_INTERVAL when the loop ends, so the next send starts from the full interval.
     */
    private var time = StaticConfig.RETRY_INTERVAL

    /**
     * These views are assigned in onCreate, and onTouchClick compares against them, so onCreate
     * must run before any touch is handled.
     */
    private lateinit var sendCodeTextView: TextView
    private lateinit var verifyCodeLayout: RelativeLayout
    private lateinit var verifyCodeEditorView: ClearEditText
    private lateinit var btnNext: View

    override fun getTitle(): String {
        return resources.getString(ResourceIdUtils.getStringId("txt_change_binging"))
    }

    companion object {
        @JvmStatic
        fun newInstance(userInfo: UserInfo?,
                        requestId: String,
                        fragmentContent: SDKFragmentDialogContent,
                        innerFragment: SDKInnerFragment): VerifyCodeFragment {
            // The constructor is private, so this factory is the only way to build the fragment.
            return VerifyCodeFragment(userInfo, requestId, fragmentContent, innerFragment)
        }
    }


    override fun onCreateView(inflater: LayoutInflater?): View? =
        inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_change_binging_verify_code"), null)

    override fun onCreate(view: View?) {
        super.onCreate(view)
        setPhoneTips()
        // 输入框边框样式
        verifyCodeLayout = findViewById<RelativeLayout>(ResourceIdUtils.getId("verifyCodeLayout"))
        // The selected underline style is applied once, whatever the focus state.
        verifyCodeLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))

        verifyCodeEditorView = findViewById(ResourceIdUtils.getId("txt_verify_code"))
        verifyCodeEditorView.apply {
            // The length filter also limits pasted text, so the exact-length check in
            // checkVerifyCode in practice rejects codes that are too short.
            filters = arrayOf(InputFilter.LengthFilter(StaticConfig.VERIFICATION_CODE_LENGTH))//最大数
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_DONE
            setShowClearIcon(true)
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }

        //发送验证码按钮
        sendCodeTextView = findViewById(ResourceIdUtils.getId("txt_send_code"))
        // The fragment is the touch listener, and the base class is expected to dispatch touches
        // to onTouchClick.
        sendCodeTextView.setOnTouchListener(this)

        //下一步按钮
        btnNext = findViewById(ResourceIdUtils.getId("btn_next"))
        btnNext.setOnTouchListener(this)

    }

    override fun onTouchClick(view: View?) {
        super.onTouchClick(view)

        // If userInfo, its userName or its telephone is null, both buttons silently do nothing.
        val userName = userInfo?.userName ?: return

        val telephone = userInfo.telephone ?: return

        if (view == sendCodeTextView) {
            sendVerifyCode(userName, telephone)
        } else if (view == btnNext) {
            checkVerifyCode(userName, telephone)
        }
    }

    private fun setPhoneTips() {

        val txtPhoneTips = findViewById<TextView>(ResourceIdUtils.getId("txt_phone_tips"))

        val phoneNumber = Util.maskPhone(userInfo?.telephone)

        //创建一个 SpannableString对象
        val tipsText = SpannableString(resources.getString(ResourceIdUtils.getStringId("txt_binding_phone"), phoneNumber))

        //设置高亮样式
        tipsText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ResourceIdUtils.getColorId("cg_color_safe_telephone_select"))), 7, tipsText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        txtPhoneTips.text = tipsText

    }

    /**
     * 倒计时
     */
    private fun countDown() {

        Thread(Runnable {
            // Post-decrement: with time = 60, the body shows 59 down to 0 over 60 iterations, and
            // time ends at -1 before the reset below.
            while (time-- > 0) {
                val countDownTime = resources.getString(ResourceIdUtils.getStringId("txt_receive_message_count_down"), time)
                // Passing false keeps the send view disabled, so it cannot be tapped during the
                // countdown.
                updateCountDownText(countDownTime, false)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    // An interrupt is only logged. The loop goes on, so the countdown cannot be
                    // cancelled this way.
                    LogUtil.e(e.message)
                }
            }
            val countDownTime = resources.getString(ResourceIdUtils.getStringId("txt_send_verification_code_retry"))
            // The loop has finished, so the retry text is shown and the view is enabled again.
            updateCountDownText(countDownTime, true)
            time = StaticConfig.RETRY_INTERVAL
        }).start()
    }

    /**
     * 更新时间
     * @param countDownTime
     * @param enable
     */
    private fun updateCountDownText(countDownTime: String, enable: Boolean) {
        // The countdown thread calls this, and the views may only be changed on the UI thread.
        UiThread.run(Runnable {
            sendCodeTextView.text = countDownTime
            sendCodeTextView.isEnabled = enable
        })
    }


    /**
     * 发送验证码
     */
    private fun sendVerifyCode(username: String, telephone: String) {

        // requestId from the constructor is sent with both the send and the check requests, so
        // they belong to the same session.
        SendChangeBindingCodeRequest(username, telephone, requestId,
            LoadingDialog(content.activity)).enqueue(object : RequestCallBack<Any> {
            override fun onSuccess(result: Any?) {
                // The countdown starts only after the server accepts the send, and a failure
                // leaves the button usable.
                countDown()
                Toasts.show(ResourceIdUtils.getStringId("txt_send_verify_code_success"))
            }

            override fun onFailure(code: Int, message: String?) {
                val errorMessage = Util.getErrorMessage(this@VerifyCodeFragment.context, code, message)
                Toasts.show(errorMessage)
            }
        })
    }

    /**
     * 校验验证码
     */
    private fun checkVerifyCode(userName: String, telephone: String) {
        val verifyCode = verifyCodeEditorView.text?.toString()

        // An empty code and a code of the wrong length get different messages.
        if (verifyCode.isNullOrEmpty()) {
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_hint_verification_code")))
            return
        }

        if (verifyCode.length != StaticConfig.VERIFICATION_CODE_LENGTH) {
            Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_check_verification_code")))
            return
        }

        CheckChangeBindingCodeRequest(userName, verifyCode, requestId,
            LoadingDialog(content.activity))
            .enqueue(object : RequestCallBack<CheckCodeBean> {
                override fun onSuccess(result: CheckCodeBean?) {
                    (innerFragment as ChangeBindingFragment).apply {
                        // If result or its uuid is null, resultId becomes the text "null".
                        resultId = (result?.uuid).toString()
                        // These fields are set before the step switch, so the CHANGE_BINDING step
                        // can read the verified phone number and code.
                        verifyCodeInfo = VerifyCodeInfo(telephone, verifyCode)
                    }
                    processInnerFragment(ChangeBindingFragment.CHANGE_BINDING)
                }

                override fun onFailure(code: Int, message: String?) {
                    // Unlike a send failure, a check failure is logged with its code as well as
                    // shown to the user.
                    LogUtil.e("code：$code,message:$message")
                    val errorMessage = Util.getErrorMessage(this@VerifyCodeFragment.context, code, message)
                    Toasts.show(errorMessage)
                }
            })
    }


}

/*
 * A phone-number and SMS-code entry widget. It inflates its own layout, caps the phone field at 11
 * characters and the code field at 6, and swaps each field's underline background as focus
 * changes. When the send button is tapped and the phone number passes validation, the number is
 * passed to the VerifyCodeViewClickListener; countDown(false) then disables that button behind a
 * background once-per-second countdown. getVerifyCode validates both fields before returning them.
 * The selector opens a popup of stored phone-login accounts, where one can be picked to fill the
 * phone field or deleted from UserDBManager.
 */
package com.renlara.sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.utils.ResourceIdUtils.getDrawableId
import com.renlara.sdk.common.utils.ResourceIdUtils.getId
import com.renlara.sdk.common.utils.ResourceIdUtils.getLayoutId
import com.renlara.sdk.common.utils.ResourceIdUtils.getStringId
import com.renlara.sdk.common.utils.UiThread
import com.renlara.sdk.db.UserDBManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.login.LoginType
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

class VerifyCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Receives sendVerifyCode only with a number that has passed the empty and Util.isPhoneRule
     * checks in sendVerifyCode.
     */
    private var verifyCodeViewListener: VerifyCodeViewClickListener? = null

    private lateinit var phoneEditText: ClearEditText

    private lateinit var verifyCodeEditText: ClearEditText

    private lateinit var sendVerifyCodeTextView: TextView

    private lateinit var phoneLayout: RelativeLayout

    private lateinit var selectLayout: View

    /**
     * Told when either field reaches its full length; while null, those events are dropped.
     */
    private var onVerifyCodeFocusChangeListener: OnVerifyCodeFocusChangeListener? = null

    init {
        gravity = Gravity.CENTER
        // Passing this as root attaches the inflated children here, so every findViewById below
        // resolves inside this view; it must run before them.
        inflate(context, getLayoutId("cg_view_verify_code"), this)

        phoneLayout = findViewById(getId("phoneLayout"))
        phoneEditText = findViewById(getId("txt_phone"))
        // Assigning the array replaces any filters from the layout; the 11-character cap is also
        // what makes the afterTextChanged length check reachable.
        phoneEditText.filters = arrayOf(InputFilter.LengthFilter(PHONE_NUMBER_LENGTH))
        phoneEditText.inputType = InputType.TYPE_CLASS_PHONE
        phoneEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        phoneEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    phoneLayout.setBackgroundResource(
                        getDrawableId("cg_shape_et_underline_selected")
                    )
                } else {
                    phoneLayout.setBackgroundResource(
                        getDrawableId("cg_shape_et_underline_unselected")
                    )
                }
            }

        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires on every edit that leaves exactly 11 characters, e.g. replacing one digit of a
            // full number fires again, while deleting down to 10 does not.
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    if (s.length == PHONE_NUMBER_LENGTH) {
                        onVerifyCodeFocusChangeListener?.onPhoneFocusChange()
                    }
                }
            }
        })

        selectLayout = findViewById(getId("image_acc_select"))
        // Each tap toggles the account popup, anchored under the phone row.
        selectLayout.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onTouchClick(view: View) {
                showPopWindow(context, phoneLayout)
            }
        })

        val verifyCodeLayout = findViewById<RelativeLayout>(getId("verifyCodeLayout"))
        verifyCodeEditText = findViewById(getId("txt_verify_code"))
        // The same string resource serves as the empty-code toast in getVerifyCode.
        verifyCodeEditText.hint =
            verifyCodeEditText.resources.getString(getStringId("txt_hint_verification_code"))
        verifyCodeEditText.filters = arrayOf(InputFilter.LengthFilter(VERIFICATION_CODE_LENGTH))
        verifyCodeEditText.inputType = InputType.TYPE_CLASS_NUMBER
        verifyCodeEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        verifyCodeEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    verifyCodeLayout.setBackgroundResource(
                        getDrawableId("cg_shape_et_underline_selected")
                    )
                } else {
                    verifyCodeLayout.setBackgroundResource(
                        getDrawableId("cg_shape_et_underline_unselected")
                    )
                }
            }

        verifyCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // Same rule as the phone field, at 6 digits.
                    if (s.length == VERIFICATION_CODE_LENGTH) {
                        onVerifyCodeFocusChangeListener?.onVerifyCodeFocusChange()
                    }
                }
            }
        })

        sendVerifyCodeTextView = findViewById(getId("txt_send_code"))
        sendVerifyCodeTextView.setOnTouchListener(object : OnMultiTouchListener() {

            override fun onTouchClick(view: View) {
                sendVerifyCode()
            }
        })
    }

    /**
     * Focusability is forwarded to the phone field only; super is not called, so the layout's own
     * focusable flag is left as it was.
     */
    override fun setFocusable(focusable: Boolean) {
        phoneEditText.isFocusable = focusable
        phoneEditText.isFocusableInTouchMode = focusable
        if (focusable) {
            phoneEditText.requestFocus()
        } else {
            phoneEditText.clearFocus()
        }

        // The underline is set here directly as well, so it matches the requested state.
        phoneLayout.setBackgroundResource(
            if (focusable) {
                getDrawableId("cg_shape_et_underline_selected")
            } else {
                getDrawableId("cg_shape_et_underline_unselected")
            }
        )
    }

    /**
     * 设置phone的hint提示
     *
     * @param string String
     */
    fun setPhoneEditTextHint(string: String) {
        phoneEditText.hint = string
    }

    /**
     * 隐藏phone下拉栏
     *
     */
    fun hideMoreView() {
        // INVISIBLE keeps the selector's space in the layout, unlike GONE.
        selectLayout.visibility = INVISIBLE
    }

    /**
     * 设置 VerifyCodeView 事件
     *
     * @param listener VerifyCodeViewClickListener
     */
    fun setVerifyCodeViewClickListener(listener: VerifyCodeViewClickListener) {
        verifyCodeViewListener = listener
    }

    fun setOnVerifyCodeFocusChangeListener(listener: OnVerifyCodeFocusChangeListener) {
        onVerifyCodeFocusChangeListener = listener
    }

    /**
     * 获取VerifyCode
     *
     * @return VerifyCodeInfo?
     */
    fun getVerifyCode(): VerifyCodeInfo? {

        // Checks run in the order empty phone, phone rule, empty code, code length; the first
        // failure shows its toast and returns null, so at most one toast appears.
        val phoneNumber = phoneEditText.text?.toString()
        if (phoneNumber.isNullOrEmpty()) {
            Toasts.show(resources.getString(getStringId("txt_hint_phone")))
            return null
        }

        if (!Util.isPhoneRule(phoneNumber)) {
            Toasts.show(resources.getString(getStringId("txt_check_phone")))
            return null
        }

        val verifyCode = verifyCodeEditText.text?.toString()
        if (verifyCode.isNullOrEmpty()) {
            Toasts.show(resources.getString(getStringId("txt_hint_verification_code")))
            return null
        }

        // The length must be exactly 6, e.g. "12345" fails here with the check toast.
        if (verifyCode.length != VERIFICATION_CODE_LENGTH) {
            Toasts.show(resources.getString(getStringId("txt_check_verification_code")))
            return null
        }

        return VerifyCodeInfo(phoneNumber, verifyCode)
    }

    /**
     * A null argument does nothing, and a null or empty value leaves its field untouched, so
     * filling only the phone number keeps any code already typed.
     */
    fun setVerifyCode(verifyCodeInfo: VerifyCodeInfo?) {
        verifyCodeInfo?.run {
            setValueAndSelection(phoneEditText, phoneNumber)
            setValueAndSelection(verifyCodeEditText, verifyCode)
        }
    }

    /**
     * Seconds left in the countdown; the countdown thread decrements it and resets it to
     * RETRY_INTERVAL when done.
     */
    private var time = RETRY_INTERVAL

    /**
     * true only re-enables the button; false starts a background thread that ticks once per second
     * and re-enables the button at the end.
     */
    fun countDown(enable: Boolean) {
        if (enable) {
            sendVerifyCodeTextView.isEnabled = true
        } else {
            Thread(Runnable {
                // Post-decrement: starting from 20, the check sees 20 and the text shows 19, down
                // to the check seeing 1 and showing 0, giving 20 ticks; the failing check leaves
                // time at -1.
                while (time-- > 0) {
                    val countDownTime =
                        resources.getString(getStringId("txt_receive_message_count_down"), time)
                    updateCountDownText(countDownTime, false)
                    try {
                        // An interrupt is logged and the loop keeps going.
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        LogUtil.e(e.message)
                    }
                }
                val countDownTime =
                    resources.getString(getStringId("txt_send_verification_code_retry"))
                updateCountDownText(countDownTime, true)
                // Restores the start value so the next countDown(false) counts a full 20 again.
                time = RETRY_INTERVAL
            }).start()
        }
    }

    /**
     * 发送验证码
     *
     */
    private fun sendVerifyCode() {
        // Same phone checks and toasts as getVerifyCode, so the listener never gets an empty or
        // rule-failing number.
        val phoneNumber = phoneEditText.text?.toString()
        if (phoneNumber.isNullOrEmpty()) {
            Toasts.show(resources.getString(getStringId("txt_hint_phone")))
            return
        }

        if (!Util.isPhoneRule(phoneNumber)) {
            Toasts.show(resources.getString(getStringId("txt_check_phone")))
            return
        }

        verifyCodeViewListener?.sendVerifyCode(phoneNumber)
    }

    private fun updateCountDownText(countDownTime: String, isClickable: Boolean) {
        // Called from the countdown thread, so both view changes are made inside UiThread.run.
        UiThread.run {
            sendVerifyCodeTextView.text = countDownTime
            sendVerifyCodeTextView.isEnabled = isClickable
        }
    }

    private fun setValueAndSelection(editText: EditText, value: String?) {
        // A null or empty value leaves the field as it is.
        if (value.isNullOrEmpty()) {
            return
        }

        editText.setText(value)
        // Places the cursor after the last character.
        editText.setSelection(value.length)
    }

    private fun clearInput() {
        phoneEditText.setText(null)
        verifyCodeEditText.setText(null)
    }

    /**
     * Rebuilt on each open so it shows the accounts read at that tap.
     */
    private var mSpinnerPopWindow: SpinnerPopWindow? = null

    private var popWindowShowing = false

    /**
     * All phone-login accounts from the last refill; only the first three are shown.
     */
    private val dataList = mutableListOf<UserInfo>()

    /**
     * 显示下拉栏，可选择历史登陆的账号
     *
     * @param context Context
     * @param view View
     */
    private fun showPopWindow(context: Context, view: View) {
        // Refilled from the database on every tap, keeping only TEL_PHONE_LOGIN accounts.
        dataList.clear()
        dataList.addAll(UserDBManager.getInstance().queryAllUser().filter {
            it.loginType == LoginType.TEL_PHONE_LOGIN
        })
        // 可见item
        val spinnerData = mutableListOf<UserInfo>()
        // At most three rows are shown, e.g. five stored accounts yield indices 0 to 2.
        if (dataList.size > 3) {
            spinnerData.addAll(dataList.subList(0, 3))
        } else {
            spinnerData.addAll(dataList)
        }

        // The popup is built again on each open, with the rows gathered now.
        if (!popWindowShowing) {
            mSpinnerPopWindow = SpinnerPopWindow(context, spinnerData, { parent, _, position, _ ->
                mSpinnerPopWindow?.dismiss()
                popWindowShowing = false
                // The account's userName fills the phone field; the empty code leaves the code
                // field unchanged.
                val userName = (parent!!.getItemAtPosition(position) as UserInfo).userName
                setVerifyCode(VerifyCodeInfo(userName, ""))
            }, { position, data ->
                data?.run {
                    // Deleting removes the row from the database and from the list. If rows
                    // remain, the new first one fills the phone field; otherwise both fields are
                    // cleared. popWindowShowing is reset without calling dismiss here.
                    if (size > 0) {
                        UserDBManager.getInstance().deleteUser(this[position])
                        this.removeAt(position)
                        popWindowShowing = false
                        if (size > 0) {
                            val userName = this[0].userName
                            setVerifyCode(VerifyCodeInfo(userName, ""))
                        } else {
                            clearInput()
                        }
                    }
                }
            })

            // A dismissal from outside the popup also resets popWindowShowing, so the next tap on
            // the selector opens it instead of closing it.
            mSpinnerPopWindow?.setOnDismissListener {
                // Keeps the toggle in step when the popup closes by a tap outside it.
                popWindowShowing = false
            }
        }

        // popWindowShowing records whether the popup is showing, so the selector toggles between
        // showing and dismissing it.
        if (popWindowShowing) {
            popWindowShowing = false
            mSpinnerPopWindow?.dismiss()
        } else {
            popWindowShowing = true
            mSpinnerPopWindow?.showAsDropDown(view)
        }
    }

    companion object {
        /**
         * 手机号最大长度
         */
        private const val PHONE_NUMBER_LENGTH = 11

        /**
         * 验证码最大长度
         */
        private const val VERIFICATION_CODE_LENGTH = 6

        /**
         * 发送短信间隔时间
         */
        private const val RETRY_INTERVAL = 20
    }
}

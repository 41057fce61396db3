/*
 * Password entry with a confirmation field. init inflates the layout and sets up each field with a
 * 20-character length filter, masked text and a focus listener that swaps its underline drawable.
 * It also gives each eye icon a touch handler that toggles masking. The first field starts with
 * the selected underline and the second with the unselected one. Callers read passwordBean to
 * validate and collect the input; it shows a toast and returns null on the first failed check.
 * setFocusable and setBackgroundResource(Boolean) act only on the first field and its layout.
 */
package com.renlara.sdk.widgets

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout

import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

/**
 * 密码输入框View
 */
class PasswordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Upper bound used by the LengthFilter on both fields; passwordBean repeats the same limit
         * of 20 in its own check.
         */
        private const val PASSWORD_LENGTH = 20
    }

    /**
     * These views are assigned once in init, and every member below relies on them being set.
     */
    private lateinit var passwordLayout1: RelativeLayout
    private lateinit var passwordEditText1: ClearEditText
    private lateinit var checkPasswordImageView1: ImageView

    private lateinit var passwordLayout2: RelativeLayout
    private lateinit var passwordEditText2: ClearEditText
    private lateinit var checkPasswordImageView2: ImageView

    init {
        // Inflation must come first, because every findViewById below searches the views this call
        // adds to the layout.
        inflate(
            context, ResourceIdUtils.getLayoutId("cg_view_password"), this
        )
        passwordLayout1 = findViewById(ResourceIdUtils.getId("passwordLayout1"))
        // The first field's layout starts highlighted, the same styling setFocusable(true)
        // applies.
        passwordLayout1.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
        passwordEditText1 = findViewById(ResourceIdUtils.getId("txt_password1"))
        passwordEditText1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(PASSWORD_LENGTH))
        //设置密码输入类型
        passwordEditText1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordEditText1.imeOptions = EditorInfo.IME_ACTION_DONE
        // Keeps the underline in step with focus: selected drawable while focused, unselected
        // otherwise.
        passwordEditText1.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                passwordLayout1.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
            } else {
                passwordLayout1.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
            }
        }
        checkPasswordImageView1 = findViewById(ResourceIdUtils.getId("image_psd_check1"))
        // Tapping the eye icon flips this field between masked and visible text;
        // OnMultiTouchListener reports the tap through onTouchClick.
        checkPasswordImageView1.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onTouchClick(view: View?) {
                setPasswordInputType(passwordEditText1, checkPasswordImageView1)
            }
        })

        passwordLayout2 = findViewById(ResourceIdUtils.getId("passwordLayout2"))
        // Starts unhighlighted, unlike the first field, so only one underline is lit at first.
        passwordLayout2.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
        passwordEditText2 = findViewById(ResourceIdUtils.getId("txt_password2"))
        passwordEditText2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(PASSWORD_LENGTH))
        //设置密码输入类型
        passwordEditText2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passwordEditText2.imeOptions = EditorInfo.IME_ACTION_DONE
        // Same focus-to-underline rule as the first field.
        passwordEditText2.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                passwordLayout2.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
            } else {
                passwordLayout2.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
            }
        }
        checkPasswordImageView2 = findViewById(ResourceIdUtils.getId("image_psd_check2"))
        checkPasswordImageView2.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onTouchClick(view: View?) {
                setPasswordInputType(passwordEditText2, checkPasswordImageView2)
            }
        })
    }

    /**
     * Acts on the first field only: it enables or disables that field's focusability, requests or
     * clears its focus, and sets the first layout's underline to match. It does not call super, so
     * this view's own focusable flag is left alone, and so is the second field.
     */
    override fun setFocusable(focusable: Boolean) {
        passwordEditText1.isFocusable = focusable
        passwordEditText1.isFocusableInTouchMode = focusable
        if (focusable) {
            passwordEditText1.requestFocus()
        } else {
            passwordEditText1.clearFocus()
        }
        val drawableName = if (focusable) {
            "cg_shape_et_underline_selected"
        } else {
            "cg_shape_et_underline_unselected"
        }
        passwordLayout1.setBackgroundResource(ResourceIdUtils.getDrawableId(drawableName))
    }

    //更改外层View的状态
    fun setBackgroundResource(select: Boolean) {
        // This overload takes a Boolean, not the inherited Int. It restyles only the first field's
        // layout and leaves this view's own background unchanged.
        val drawableName = if (select) {
            "cg_shape_et_underline_selected"
        } else {
            "cg_shape_et_underline_unselected"
        }
        passwordLayout1.setBackgroundResource(ResourceIdUtils.getDrawableId(drawableName))
    }

    /**
     * Checks run in order: first field empty, then Util.pwdFormat plus a length of 6 to 20, then
     * equality with the second field. For example, "abc12" fails on length, and "abc123" against
     * "abc124" fails the match toast.
     */
    val passwordBean: PasswordInfo?
        get() {
            val oldPassword = passwordEditText1.text?.toString()
            if (oldPassword.isNullOrEmpty()) {
                val msg = resources.getString(ResourceIdUtils.getStringId("txt_password_hint"))
                Toasts.show(msg)
                return null
            }
            if (!Util.pwdFormat(oldPassword) || oldPassword.length < 6 || oldPassword.length > 20) {
                Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_password_register_format_error")))
                return null
            }
            // Not checked on its own; an empty or null second field simply fails the equality test
            // below.
            val newPassword = passwordEditText2.text?.toString()

            return if (oldPassword != newPassword) {
                Toasts.show(resources.getString(ResourceIdUtils.getStringId("txt_check_password_err")))
                null
            } else {
                // Both values are equal here, so the two arguments hold the same text.
                PasswordInfo(oldPassword, newPassword)
            }
        }

    /**
     * Toggles masking for one field and swaps its icon. Masked text becomes visible with the
     * open-eyes image; any other type becomes masked with the closed-eyes image.
     */
    private fun setPasswordInputType(passwordEditText: ClearEditText, checkPasswordImageView: ImageView) {
        val inputType = passwordEditText.inputType
        // The length is read before the type changes, so setSelection below can put the cursor
        // back at the end after the switch.
        val curPosition = passwordEditText.length()
        // The masked type set in init. Any other type is treated as visible and becomes masked.
        if (inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            checkPasswordImageView.setImageResource(ResourceIdUtils.getDrawableId("cg_img_open_eyes"))
            passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            checkPasswordImageView.setImageResource(ResourceIdUtils.getDrawableId("cg_img_close_eyes"))
            passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        passwordEditText.setSelection(curPosition)
    }
}

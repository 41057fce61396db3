/*
 * Real-name verification form with a name field, an ID-number field, a submit button and a
 * description text whose notice title becomes a clickable link. init inflates the layout and
 * styles the underlines on focus. It also attaches watchers that call the
 * OnRealNameEditTextFocusChangeListener when the name has at least 2 characters or the ID has
 * exactly 18. Submitting validates both fields in order and shows a confirm dialog; only the
 * dialog's callback passes the name and ID to RealNameAuthViewClickListener.onRealNameAuth. Both
 * listeners are set after construction, so any event fired before then is dropped.
 */
package com.renlara.sdk.widgets

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renlara.sdk.common.utils.IdcardUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.utils.AgreementUtil
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util

/**
 * 实名认证View
 */
class RealNameAuthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Minimum gap in milliseconds between accepted taps on the notice link.
         */
        private const val MIN_CLICK_DELAY_TIME = 1000
    }

    private lateinit var realNameLayout: LinearLayout
    private lateinit var realNameEditText: ClearEditText
    private lateinit var identityEditText: ClearEditText
    private lateinit var btnSubmit: View
    /**
     * Time of the last accepted link tap; starting at 0 lets the first tap through.
     */
    private var lastClickTime: Long = 0
    /**
     * Null until setRealNameAuthViewClickListener is called; link taps and confirmed submissions
     * are ignored while it is null.
     */
    private var realNameAuthViewClickListener: RealNameAuthViewClickListener? = null

    private var realNameEditTextFocusChangeListener: OnRealNameEditTextFocusChangeListener? =
        null

    init {
        inflate(
            context, ResourceIdUtils.getLayoutId("cg_view_real_name_auth"), this
        )

        // Runs right after inflation, because it looks up the description TextView inside the
        // inflated layout.
        setRealNameAuthDescribeClick()

        realNameLayout = findViewById(ResourceIdUtils.getId("realNameLayout"))
        // The name layout starts highlighted; the identity layout keeps the background from the
        // layout file until its field's focus changes.
        realNameLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
        realNameEditText = findViewById(ResourceIdUtils.getId("txt_real_name"))
        realNameEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                realNameLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
            } else {
                realNameLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
            }
        }
        realNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires on every edit that leaves 2 or more characters, not only when crossing the
            // threshold. For example, typing a third character calls the listener again.
            override fun afterTextChanged(editable: Editable) {
                //长度不少于2时通知监听器
                if (editable.isNotEmpty() && editable.length >= 2) {
                    realNameEditTextFocusChangeListener?.onRealNameFocusChange()
                }
            }
        })

        // Kept as a local because only the focus lambda below uses it, capturing it.
        val identityLayout = findViewById<LinearLayout>(ResourceIdUtils.getId("identityLayout"))
        identityEditText = findViewById(ResourceIdUtils.getId("txt_identity"))

        identityEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                identityLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_selected"))
            } else {
                identityLayout.setBackgroundResource(ResourceIdUtils.getDrawableId("cg_shape_et_underline_unselected"))
            }
        }
        identityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires only at exactly 18 characters. Typing the 18th character triggers it, and so
            // does replacing one character while staying at 18; 17 or 19 characters do not.
            override fun afterTextChanged(editable: Editable) {
                //身份证号长度为18位时通知监听器
                if (editable.length == 18) {
                    realNameEditTextFocusChangeListener?.onIdentityFocusChange()
                }
            }
        })
        btnSubmit = findViewById(ResourceIdUtils.getId("btn_submit"))
        // Submission goes through showSubmitDialog, which validates the input before anything
        // reaches the listener.
        btnSubmit.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onTouchClick(view: View?) {
                showSubmitDialog()
            }
        })
        // The ScrollView is optional: a missing view is skipped, and any exception is printed
        // instead of stopping construction.
        try {
            val scrollView = findViewById<ScrollView>(ResourceIdUtils.getId("scrollView"))
            if (scrollView != null) {
                scrollView.setOverScrollMode(OVER_SCROLL_NEVER)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same behaviour as PasswordView.setFocusable: it acts only on the name field and its layout,
     * not on this view or the identity field.
     */
    override fun setFocusable(focusable: Boolean) {
        realNameEditText.isFocusable = focusable
        realNameEditText.isFocusableInTouchMode = focusable
        if (focusable) {
            realNameEditText.requestFocus()
        } else {
            realNameEditText.clearFocus()
        }
        val drawableName = if (focusable) {
            "cg_shape_et_underline_selected"
        } else {
            "cg_shape_et_underline_unselected"
        }
        realNameLayout.setBackgroundResource(ResourceIdUtils.getDrawableId(drawableName))
    }

    fun setRealNameAuthViewClickListener(listener: RealNameAuthViewClickListener) {
        realNameAuthViewClickListener = listener
    }

    fun setOnEditTextFocusChangeListener(
        listenerRealName: OnRealNameEditTextFocusChangeListener
    ) {
        realNameEditTextFocusChangeListener = listenerRealName
    }

    /**
     * Stops at the first failure and shows a toast. The checks, in order: empty name, name
     * rejected by Util.isLegalName, empty ID, ID rejected by IdcardUtil.isIdcard.
     */
    private fun showSubmitDialog() {
        val realName = realNameEditText.text?.toString()
        if (realName.isNullOrEmpty()) {
            Toasts.show("真实姓名不能为空")
            return
        }
        if (!Util.isLegalName(realName)) {
            Toasts.show("姓名为两位及以上中文")
            return
        }

        val identityCard = identityEditText.text?.toString()
        if (identityCard.isNullOrEmpty()) {
            Toasts.show("身份证不能为空")
            return
        }

        if (!IdcardUtil.isIdcard(identityCard)) {
            Toasts.show("身份证号不合法")
            return
        }
        // The listener is called only from the dialog's confirm callback, with the same name and
        // ID that passed validation.
        DialogUtil.showRealNameAuthConfirmDialog(
            context, identityCard, realName
        ) { realNameAuthViewClickListener?.onRealNameAuth(realName, identityCard) }
    }

    /**
     * 设置防沉迷通知的点击事件
     */
    private fun setRealNameAuthDescribeClick() {
        val authDescribeTextView = findViewById<TextView>(ResourceIdUtils.getId("tv_real_name_auth_describe"))
        // Copies the view's current text so that spans can be added and the result set back.
        val spannableString = SpannableString(authDescribeTextView.text)

        val colorPrimary = ResourceIdUtils.getColorId("cg_color_auth_real_name_agreement")
        // 防沉迷协议
        val noticeClickSpan: ClickableSpan = object : ClickableSpan() {
            // Debounced: after an accepted tap at 5000 ms, a tap at 5600 is dropped (gap 600) and
            // one at 6100 passes (gap 1100). lastClickTime moves only on accepted taps.
            override fun onClick(v: View) {
                //如果距离上次点击不到1秒，不继续执行
                val curClickTime = System.currentTimeMillis()
                if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    return
                }
                lastClickTime = curClickTime

                // Hands the agreement URL to the listener instead of opening it here.
                realNameAuthViewClickListener?.onAuthDescribeClick(AgreementUtil.getRealNameAuthAgreementUrl())
            }

            // Draws the link in the agreement color without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, colorPrimary)
                ds.isUnderlineText = false
            }
        }
        val noticeTitle = "《国家新闻出版署关于防止未成年人沉迷网络游戏工作的通知》"
        if (!TextUtils.isEmpty(noticeTitle)) {
            // indexOf finds the first occurrence, so only that copy of the title gets the spans.
            val noticeIndex = spannableString.indexOf(noticeTitle)
            spannableString.setSpan(
                noticeClickSpan, noticeIndex, noticeIndex + noticeTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A separate ForegroundColorSpan applies the same color over the same range.
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, colorPrimary)),
                noticeIndex,
                noticeIndex + noticeTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        authDescribeTextView.text = spannableString
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        authDescribeTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}

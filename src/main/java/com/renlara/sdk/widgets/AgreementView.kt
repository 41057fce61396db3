/*
 * Shows an agreement checkbox next to a text line in which two fixed character ranges are
 * clickable links. Tapping the surrounding layout flips the checkbox and reports the new state to
 * the OnAgreementCheckedChangeListener. Tapping a link passes a localized title and a URL from
 * AgreementUtil to the AgreementViewListener. Callers call checkUserAgreement before going on, and
 * it shows a reminder toast when the box is unchecked. Both listeners are optional and can be set
 * at any time, because they are read only when an event happens.
 */
package com.renlara.sdk.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.utils.AgreementUtil
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.Toasts

class AgreementView @JvmOverloads constructor(
           context: Context,
           attrs: AttributeSet? = null,
           defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var layoutCheck: FrameLayout

    private lateinit var tvAlreadyRead: TextView

    private lateinit var checkUserAgreementView: CheckBox

    private var agreementViewListener: AgreementViewListener? = null

    private var onAgreementCheckedChangeListener: OnAgreementCheckedChangeListener? = null

    init {
        inflate(context, ResourceIdUtils.getLayoutId("cg_view_agreement"), this)

        layoutCheck = findViewById(ResourceIdUtils.getId("layout_check"))

        tvAlreadyRead = findViewById(ResourceIdUtils.getId("tv_already_read"))

        checkUserAgreementView = findViewById(ResourceIdUtils.getId("checkbox"))

        // Removes any checked-change listener before forcing the initial unchecked state, so that
        // reset notifies nobody. This class reports changes only from the layout tap below.
        checkUserAgreementView.setOnCheckedChangeListener(null)
        checkUserAgreementView.setChecked(false)

        layoutCheck.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onTouchClick(view: View?) {
                // The state is flipped here first, so the callback receives the new value.
                checkUserAgreementView.isChecked = !checkUserAgreementView.isChecked
                onAgreementCheckedChangeListener?.onCheckedChanged(checkUserAgreementView.isChecked)
            }
        })

        setUserAgreementClick()
    }

    private fun setUserAgreementClick() {
        // Wraps the text the layout supplied. The spans use fixed indices, so the text must be at
        // least 16 characters long or setSpan throws.
        val text: SpannableString = SpannableString(tvAlreadyRead.text)
        // This is a resource id, resolved to an ARGB value through ContextCompat.getColor.
        val color = ResourceIdUtils.getColorId("cg_color_agreement_privacy")
        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                color
            )
        )
        val userAgreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                //设置用户协议意思处理事件
                val title = context.resources.getString(ResourceIdUtils.getStringId("txt_game_user_agreement"))
                agreementViewListener?.onUserAgreementClick(title, AgreementUtil.getUserClauseUrl())
            }

            // Applies the link colour and turns off ClickableSpan's default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(context, color))
                ds.isUnderlineText = false
            }
        }
        // With an exclusive end, indices 5 to 9 cover the characters at positions 5, 6, 7 and 8.
        val userAgreementStartIndex: Int = 5
        val userAgreementEndIndex: Int = 9
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the range joins the span and
        // text inserted at its start does not; this matters only if the text is edited later.
        text.setSpan(userAgreementSpan, userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        text.setSpan(colorSpan, userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        val privacyAgreementSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                //设置隐私协议意思处理事件
                val title = context.resources.getString(ResourceIdUtils.getStringId("txt_game_privacy_agreement"))
                agreementViewListener?.onPrivacyAgreementClick(
                    title,
                    AgreementUtil.getPrivacyProtocolUrl()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(context, color))
                ds.isUnderlineText = false
            }
        }
        //设置第二个ClickableSpan的起始位置
        val privacyStartIndex = 12
        // Covers positions 12 to 15.
        val privacyEndIndex = 16
        text.setSpan(privacyAgreementSpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // Setting the already attached colorSpan again moves it to this range. The first range
        // still gets its colour from userAgreementSpan.updateDrawState.
        text.setSpan(colorSpan, privacyStartIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        tvAlreadyRead.text = text
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
        tvAlreadyRead.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Returns the current checked state and passes the reminder's string resource id to
     * Toasts.show when it is false.
     */
    fun checkUserAgreement(): Boolean {
        val isChecked = checkUserAgreementView.isChecked
        if (!isChecked) {
            Toasts.show(ResourceIdUtils.getStringId("txt_read_user_agreement_check"))
        }
        return isChecked
    }

    /**
     * Sets the box directly; OnAgreementCheckedChangeListener is not called from here.
     */
    fun setCheckUserAgreement(isAgree: Boolean) {
        checkUserAgreementView.isChecked = isAgree
    }

    fun setAgreementViewListener(listener: AgreementViewListener?) {
        this.agreementViewListener = listener
    }

    fun setOnAgreementCheckedChangeListener(listener: OnAgreementCheckedChangeListener?) {
        this.onAgreementCheckedChangeListener = listener
    }
}

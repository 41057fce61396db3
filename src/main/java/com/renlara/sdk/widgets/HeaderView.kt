package com.renlara.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlara.sdk.utils.OnMultiTouchListener

/**
 * The title bar of the SDK's dialogs: a back button on the left, the title, a close button on the
 * right. DEFAULT leaves a side empty.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    enum class LeftType { DEFAULT, BACK }

    enum class RightType { DEFAULT, CLOSE }

    private val leftView = button("返回", ALIGN_PARENT_START)
    private val rightView = button("关闭", ALIGN_PARENT_END)
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 18f
        addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
    }

    init {
        setLeftType(LeftType.DEFAULT)
        setRightType(RightType.DEFAULT)
    }

    private fun button(text: String, side: Int) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setPadding(24, 16, 24, 16)
        addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(side) })
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setLeftType(type: LeftType) {
        leftView.visibility = if (type == LeftType.BACK) View.VISIBLE else View.INVISIBLE
    }

    fun setRightType(type: RightType) {
        rightView.visibility = if (type == RightType.CLOSE) View.VISIBLE else View.INVISIBLE
    }

    fun setOnLeftViewClick(listener: OnClickListener) {
        leftView.setOnTouchListener(clickOf(listener))
    }

    fun setOnRightViewClick(listener: OnClickListener) {
        rightView.setOnTouchListener(clickOf(listener))
    }

    private fun clickOf(listener: OnClickListener) = object : OnMultiTouchListener() {
        override fun onTouchClick(view: View) {
            listener.onClick(view)
        }
    }
}

/*
 * Shows a dialog with one fixed message and a confirm button that calls an optional callback.
 * initView binds the views, and onCreate then writes the message, so initView must run before
 * onCreate or the lateinit field throws.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.ui.base.SDKDialogContent

class ResultContent private constructor(
        activity: Activity,
        private val message: String,
        private val callback: CallBack?
) : SDKDialogContent(activity) {

    private lateinit var btnConfirm: View
    private lateinit var messageTextView: TextView

    companion object {
        @JvmStatic
        fun newInstance(
                activity: Activity,
                message: String,
                callback: CallBack?,
        ): ResultContent = ResultContent(activity, message, callback)
    }

    interface CallBack {
        fun onConfirm()
    }

    override fun createView(): Int = ResourceUtil.getLayoutId(activity,"cg_dialog_result")

    override fun initView() {
        messageTextView = findViewById(ResourceIdUtils.getId("tv_message"))
        btnConfirm = findViewById(ResourceIdUtils.getId("btn_confirm"))

        // The touch listener is this dialog content, and presses on the button are handled in
        // onTouchClick.
        btnConfirm.setOnTouchListener(this)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        messageTextView.text = message
    }

    override fun onTouchClick(view: View?) {
        when (view) {
            btnConfirm -> {
                // Nothing here dismisses the dialog, and with a null callback the button does
                // nothing.
                callback?.onConfirm()
            }
        }
    }
}

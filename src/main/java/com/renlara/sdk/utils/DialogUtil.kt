/*
 * Shows the SDK's warning and confirmation dialogs. Each one is built the same way through
 * TipsDialog.TipsDialogBuilder. Texts come from string resources looked up by name through
 * ResourceUtil, except in the real-name dialogs, which use fixed Chinese text. In the dialogs that
 * take a FinishCallBack, the callback runs only from the confirm button, except in the permission
 * dialog, where cancel also reports. A null click listener gives a button no action of the
 * caller's.
 */
package com.renlara.sdk.utils

import android.content.Context
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.interfaces.FinishCallBack
import com.renlara.sdk.ui.dialog.TipsDialog

/**
 * Dialog 工具类
 */
object DialogUtil {

    /**
     * Confirm passes null to the caller. Cancel has a null listener, so the caller hears nothing
     * when the user backs out.
     */
    fun showRefusePolicyTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_policy_confirm_title"))
            .setMessage(ResourceUtil.getString(context, "txt_policy_confirm_content"))
            .setCancel(ResourceUtil.getString(context, "txt_policy_cancel"), null)
            .setConfirm(
                ResourceUtil.getString(context, "txt_policy_confirm")
            ) { finishCallBack.onFinish(null) }
            .builder(TipsDialog.TYPE1).show()
    }

    fun showSendVerifyCodeTipsDialog(context: Context) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_warn"))
            .setMessage(ResourceUtil.getString(context, "net_error_140"))
            .setConfirm(ResourceUtil.getString(context, "txt_confirm"), null)
            .builder().show()
    }

    /**
     * This is the only dialog here that calls setShowTime, passing 5; there is no cancel button,
     * so the callback fires only through confirm.
     */
    fun showSaveGuestAccountTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_warn"))
            .setMessage(ResourceUtil.getString(context, "txt_save_img"))
            .setConfirm(
                ResourceUtil.getString(context, "txt_i_known")
            ) { finishCallBack.onFinish(null) }
            .setShowTime(5)
            .builder().show()
    }

    /**
     * Same layout as showSwitchSilenceAccountTipsDialog; only the message resource differs.
     */
    fun showSwitchGuestAccountTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_switch_account"))
            .setMessage(ResourceUtil.getString(context, "txt_tourist_update_tips"))
            .setCancel(ResourceUtil.getString(context, "txt_cancel_switch"), null)
            .setConfirm(
                ResourceUtil.getString(context, "txt_confirm_switch")
            ) { finishCallBack.onFinish(null) }
            .builder().show()
    }

    fun showSwitchSilenceAccountTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_switch_account"))
            .setMessage(ResourceUtil.getString(context, "txt_silence_update_tips"))
            .setCancel(ResourceUtil.getString(context, "txt_cancel_switch"), null)
            .setConfirm(
                ResourceUtil.getString(context, "txt_confirm_switch")
            ) { finishCallBack.onFinish(null) }
            .builder().show()
    }

    fun showRealNameAuthConfirmDialog(
        context: Context,
        identity: String,
        name: String,
        finishCallBack: FinishCallBack<Void?>
    ) {
        // trimIndent runs after interpolation. It drops the leading and trailing blank lines and
        // the 15 leading spaces the two text lines share. That leaves "身份证号: <identity>" with its
        // trailing spaces, a line break, then "姓名：<name>".
        TipsDialog.TipsDialogBuilder(context)
            .setMessage(
                "\n               身份证号: $identity         \n               姓名：$name\n                ".trimIndent()
            )
            .setCancel("返回重填", null)
            .setConfirm("确认提交") { finishCallBack.onFinish(null) }
            .builder().show()
    }

    /**
     * Uses fixed Chinese text rather than resources, so this dialog is not localised through
     * ResourceUtil.
     */
    fun showRealNameAuthErrorTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle("提示")
            .setMessage("此身份证已绑定账号，无法绑定其它账号")
            .setConfirm("确定") { finishCallBack.onFinish(null) }
            .builder().show()
    }

    fun showCancelAccountTipsDialog(context: Context, finishCallBack: FinishCallBack<Void?>) {
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_cooling_off_period_title"))
            .setMessage(ResourceUtil.getString(context, "txt_cooling_off_period_content"))
            .setConfirm(
                ResourceUtil.getString(context, "txt_confirm")
            ) { finishCallBack.onFinish(null) }
            .builder(TipsDialog.TYPE1)
            .show()
    }

    fun showProblemsTipsDialog(context: Context) {
        // Reads the text cached under "getQuestionRemind", with "" as the default. Only a null
        // result skips the dialog; an empty value still shows one with an empty message.
        val connect = BaseCache.getInstance().get("getQuestionRemind", "")
        if (connect == null)
            return
        // Turns each two-character sequence backslash-n in the stored text into a real line break,
        // so text saved with escaped newlines shows on separate lines.
        TipsDialog.TipsDialogBuilder(context).setMessage(
            connect.toString().replace(
                "\\n",
                "\n"
            )
        )
            .setConfirm(ResourceUtil.getString(context, "txt_confirm"), null)
            .builder().show()
    }

    /**
     * 显示权限申请提示
     */
    fun showPermissionTipsDialog(context: Context, finishCallBack: FinishCallBack<Boolean?>) {
        // Confirm reports true and cancel reports false. This is the only dialog here where the
        // callback fires for either button.
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_warn"))
            .setMessage(ResourceUtil.getString(context, "txt_please_open_permission"))
            .setConfirm(ResourceUtil.getString(context, "txt_confirm"))
            { finishCallBack.onFinish(true) }
            .setCancel(ResourceUtil.getString(context, "txt_cancel")) { finishCallBack.onFinish(false) }
            .builder().show()
    }


    @JvmStatic
    fun showDeleteHistoryAccountDialog(
        context: Context,
        userName: String,
        finishCallBack: FinishCallBack<Void?>
    ) {
        // The txt_delete_account resource is used as a format pattern, with userName as its only
        // argument, so it needs one placeholder such as %s.
        TipsDialog.TipsDialogBuilder(context)
            .setTitle(ResourceUtil.getString(context, "txt_delete_account_title"))
            .setMessage(
                String.format(
                    ResourceUtil.getString(context, "txt_delete_account"),
                    userName
                )
            )
            .setCancel(ResourceUtil.getString(context, "txt_cancel"), null)
            .setConfirm(
                ResourceUtil.getString(context, "txt_confirm")
            ) { finishCallBack.onFinish(null) }
            .builder().show()
    }
}

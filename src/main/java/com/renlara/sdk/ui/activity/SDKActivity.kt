/*
 * Hosts the SDK's dialog screens in an activity that is started through jump, which passes a
 * DialogType serialized as JSON. initContent decodes it and builds the matching SDKDialogContent
 * for the login, personal center, web or auth case. It then either shows that content or hands it
 * to the content already on screen, both on first launch and from onNewIntent. The activity counts
 * dialogs through its show and dismiss listener callbacks and finishes itself once the count falls
 * back to zero.
 */
package com.renlara.sdk.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import com.renlara.gson.JsonUtil
import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.utils.ActivityStackUtils
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.ui.content.PersonalCenterContent
import com.renlara.sdk.ui.content.PhoneLoginContent
import com.renlara.sdk.ui.content.ProgressContent
import com.renlara.sdk.ui.content.RealNameAuthContent
import com.renlara.sdk.ui.content.WebMessageContent
import com.renlara.sdk.utils.OrientationUtil

import kotlin.jvm.JvmStatic

class SDKActivity : Activity(),
    DialogInterface.OnShowListener,
    DialogInterface.OnDismissListener {

    companion object {
        private const val DIALOG_TYPE = "dialogType"

        /**
         * Passing 0, 0 to overridePendingTransition removes the open animation, so the dialog
         * appears over the caller without a screen transition.
         */
        @JvmStatic
        fun jump(activity: Activity, dialogType: DialogType) {
            val intent = Intent(activity, SDKActivity::class.java)
            intent.putExtra(DIALOG_TYPE, JsonUtil.toJson(dialogType))
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Incremented in onShow and decremented in onDismiss. When it reaches 0, the activity
     * finishes.
     */
    private var mDialogTotal: Int = 0

    /**
     * The content currently on screen. Later requests are routed through its jumpToDialog.
     */
    private var dialogContent: SDKDialogContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationUtil.setOrientation(this)
        OrientationUtil.initTranslucentStatusBar(this)
        super.onCreate(savedInstanceState)
        val layoutParams = window.attributes
        // A dimAmount of 0 keeps the screen behind the dialog undimmed. Touches outside the dialog
        // do not close the activity.
        layoutParams.dimAmount = 0f
        window.attributes = layoutParams
        setFinishOnTouchOutside(false)
        initContent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.d("二次打开sdK")
        initContent(intent)
    }

    private fun initContent(intent: Intent) {
        // When the app is in the background, the request is dropped and nothing is shown.
        if (!ActivityStackUtils.isAppForeground()) {
            return
        }

        // A missing extra, or one that decodes to null, also returns without showing anything.
        val dialogType = JsonUtil.fromJson(intent.getStringExtra(DIALOG_TYPE), DialogType::class.java) ?: return
        LogUtil.d("${dialogType.uiType}")
        val dialogContent = when (dialogType.uiType) {
            DialogType.UIType.LOGIN -> getLoginDialogContent(dialogType)
            DialogType.UIType.PERSONAL_CENTER -> PersonalCenterContent.newInstance(this)
            DialogType.UIType.WEB -> WebMessageContent.newInstance(this, dialogType.webInfo)
            DialogType.UIType.AUTH -> getAccountAuthDialogContent(dialogType)
        }


        // The first request shows its content directly. Later ones, for example from onNewIntent,
        // are passed to the existing content, and the new content then becomes the current one.
        if (this.dialogContent == null) {
            dialogContent.show()
        } else {
            this.dialogContent?.jumpToDialog(dialogContent)
        }
        this.dialogContent = dialogContent
    }

    private fun getLoginDialogContent(dialogType: DialogType): SDKDialogContent {
        val user = dialogType.userInfo
        // Auto-login needs both the flag and a stored user. If either is missing, the request
        // falls back to phone login.
        return if (dialogType.isAutoLogin && user != null) {
            ProgressContent.newInstance(this, user)
        } else {
            phoneLogin(dialogType.isShowBack)
        }
    }

    private fun phoneLogin(isShowBack: Boolean): SDKDialogContent {
        return PhoneLoginContent.newInstance(this, isShowBack)
    }

    private fun getAccountAuthDialogContent(dialogType: DialogType): SDKDialogContent {
        val userName = dialogType.userInfo?.userName
        // Without a user name, the auth request becomes a phone login instead.
        return if (null == userName) phoneLogin(dialogType.isShowBack) else RealNameAuthContent.newInstance(this, userName)
    }

    override fun onShow(dialog: DialogInterface?) {
        mDialogTotal++
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The guard keeps the count from going negative if a dismiss arrives without a matching
        // show.
        if (mDialogTotal > 0) {
            mDialogTotal--
        }
        if (mDialogTotal == 0) {
            LogUtil.d("退出sdk页面")
            finish()
        }
    }

    /**
     * Overridden so every finish, including the one from onDismiss, also skips the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

}

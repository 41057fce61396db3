/*
 * Runs one-tap phone-number login through the SecVerify SDK. checkLoginEnvironment gates on
 * configured keys, a SIM card, mobile data and signal strength, and reports each check as a
 * process event. smartLogin then pre-verifies, configures SecVerify and calls verify, which opens
 * the authorization page and exchanges the returned token for a number through MobVerifyRequest.
 * Every outcome goes to the shared mobVerifyCallback that smartLogin stores, so verify called
 * without smartLogin first reports to whatever callback is left over. A timer started when the
 * login button is clicked reports a timeout unless a verify result cancels it first.
 */
package com.renlara.sdk.function.account.login.manager

import android.app.Activity
import com.mob.MobSDK
import com.mob.secverify.PreVerifyCallback
import com.mob.secverify.SecVerify
import com.mob.secverify.VerifyCallback
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.datatype.LandUiSettings
import com.mob.secverify.datatype.UiSettings
import com.mob.secverify.datatype.VerifyResult
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.Road7Platform
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.net.DeviceInfoManager
import com.renlara.sdk.common.utils.UiThread
import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.gson.JsonUtil
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.function.account.bean.MobTelBean
import com.renlara.sdk.function.account.request.MobVerifyRequest
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.activity.MobLoginActivity
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.MetaDataUtil
import com.renlara.sdk.utils.OrientationUtil
import java.util.Timer
import java.util.TimerTask

object MobTechLoginManager {

    private const val MOB_APP_KEY = "Mob-AppKey"
    private const val MOB_APP_SECRET = "Mob-AppSecret"

    /**
     * Shared by startTimerTask, which replaces both timer and timerTask, and cancelTimerTask,
     * which clears the task; the scheduled task compares itself with timerTask to tell whether it
     * is still current.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set by smartLogin and cleared by the timeout path, so token or failure results that arrive
     * after a timeout reach no one.
     */
    internal var mobVerifyCallback: ResultCallBack? = null//最终 回调

    /**
     * Passes the user's privacy-policy decision straight to MobSDK.
     */
    fun submitPolicyGrantResult(isGranted: Boolean){
        MobSDK.submitPolicyGrantResult(isGranted)
    }

    fun checkLoginEnvironment(): Boolean {

        val appKey = MetaDataUtil.getMetaDataValue(MOB_APP_KEY)
        val appSecret = MetaDataUtil.getMetaDataValue(MOB_APP_SECRET)
        // Rejects missing values and the literal placeholder values "mobAppKey" and
        // "mobAppSecret".
        if (appKey.isNullOrEmpty() || appSecret.isNullOrEmpty() || appKey == "mobAppKey" || appSecret == "mobAppSecret") {
            // 不输出密钥原文
            val maskedSecret = if (appSecret.isNullOrEmpty()) appSecret else "***"
            LogUtil.e("未配置或配置异常:appKey=$appKey,appSecret=$maskedSecret")
            // Each check sends its event code with a failure map when it fails and without one
            // when it passes, so the last code sent shows which check stopped the login.
            Road7ProcessEventHelper.trackProcessEvent(23000, Constants.getFailExtraMap(5, "未配置或配置异常:appKey=$appKey,appSecret=$maskedSecret"))
            return false
        }
        Road7ProcessEventHelper.trackProcessEvent(23000)

        if (!DeviceInfoManager.getInstance().isHasSimCard) {
            LogUtil.e("无sim卡")
            Road7ProcessEventHelper.trackProcessEvent(23100, Constants.getFailExtraMap(5, "无sim卡"))
            return false
        }
        Road7ProcessEventHelper.trackProcessEvent(23100)

        if (!DeviceInfoManager.getInstance().isMobileSwitchOpened) {
            LogUtil.e("移动数据开关未开启")
            Road7ProcessEventHelper.trackProcessEvent(23200, Constants.getFailExtraMap(5, "移动数据开关未开启"))
            return false
        }
        Road7ProcessEventHelper.trackProcessEvent(23200)

        val level = NetWorkUtil.getSignalLevel(NetWorkUtil.getNetworkState())
        // Levels 0 and 1 fail; for example, level 1 returns false after sending 23350 with
        // "signalLevel=1".
        if (level < 2) {
            LogUtil.e("信号强度差:signalLevel=$level")
            Road7ProcessEventHelper.trackProcessEvent(23350, Constants.getFailExtraMap(5, "信号强度差:signalLevel=$level"))
            return false
        }
        Road7ProcessEventHelper.trackProcessEvent(23350)

        return true
    }

    /**
     * Turns the SDK's PreVerifyCallback into a ResultCallBack: true on success, or false with the
     * exception's code and message on failure.
     */
    fun preVerify(resultCallBack: ResultCallBack) {
        SecVerify.preVerify(
            object : PreVerifyCallback() {
                override fun onComplete(`data`: Void?) {
                    resultCallBack.onResult(true)

                }

                override fun onFailure(exception: VerifyException) {
                    // When the exception has no cause, a new Throwable carrying the message is
                    // logged in its place.
                    LogUtil.e("LogCat", exception.message ?: "", exception.cause ?: Throwable(exception.message))
                    resultCallBack.onResult(false, exception.code, exception.message)
                }
            }
        )
    }

    /**
     * Stores the final callback before pre-verifying; if pre-verify fails, the callback gets null
     * data with the pre-verify code and message, and no page is opened.
     */
    fun smartLogin(activity: Activity, callback: ResultCallBack) {
        this.mobVerifyCallback = callback

        preVerify(object : ResultCallBack {
            override fun onResult(data: Any?, code: Int, message: String?) {

                LogUtil.e("第二次预取号结果:$data,$code,$message")
                if (data == true) {
                    Road7ProcessEventHelper.trackProcessEvent(23500)
                    // The timeout, debug flag, auto-close, orientation detection, UI settings and
                    // adapter class are all applied here, before verify opens the page.
                    SecVerify.setTimeOut(4000)//授权超时4s
                    SecVerify.setDebugMode(Road7Platform.getInstance().isDebug)
                    SecVerify.autoFinishOAuthPage(true) //登录成功后自动关闭授权页
                    SecVerify.closeOrientationDetector(false) //是否关闭横竖屏检测机制
                    customizeUi()
                    SecVerify.setAdapterClass(MobLoginActivity::class.java)
                    verify(activity)
                } else {
                    mobVerifyCallback?.onResult(null, code, message)
                }
            }
        })
    }


    fun finishActivity() {
        SecVerify.finishOAuthPage()
    }

    /**
     * The loading dialog stays up until the authorization page opens, then is shown again on the
     * login-button click while the token is awaited.
     */
    internal fun verify(activity: Activity) {

        val dialog = LoadingDialog(activity)
        dialog.show()

        // The page callbacks are registered before SecVerify.verify, so the page-open and
        // button-click events can close and reopen the same dialog.
        SecVerify.OtherOAuthPageCallBack { pageCallback ->
            pageCallback.pageOpenCallback {
                dialog.dismiss()
                LogUtil.e("拉起授权页面")
                Road7ProcessEventHelper.trackProcessEvent(23700)
            }

            pageCallback.loginBtnClickedCallback {
                LogUtil.e("点击一键登录按钮")
                dialog.show()
                startTimerTask(dialog)
            }

        }
        Road7ProcessEventHelper.trackProcessEvent(23600)
        SecVerify.verify(object : VerifyCallback() {
            override fun onComplete(data: VerifyResult) {
                LogUtil.d("获取token成功" + data.toJSONString())
                // Cancels the timeout before the token exchange, so the exchange itself is not
                // timed.
                cancelTimerTask()
                getVerifyLoginToken(dialog, data)
            }

            override fun onFailure(verifyException: VerifyException) {
                dialog.dismiss()
                cancelTimerTask()
                LogUtil.d("授权失败:code=${verifyException.code},message=${verifyException.message}")
                Road7ProcessEventHelper.trackProcessEvent(23700, Constants.getFailExtraMap(5, "授权失败:code=${verifyException.code},message=${verifyException.message}"))
                mobVerifyCallback?.onResult(null, verifyException.code, verifyException.message)

                // After a failure the authorization page is closed here; autoFinishOAuthPage
                // applies only to a successful login.
                SecVerify.finishOAuthPage()
            }

            override fun onOtherLogin() {

                LogUtil.e("onOtherLogin")
            }

            override fun onUserCanceled() {//取消授权，关闭
                LogUtil.e("onUserCanceled")
            }

        })

    }

    /**
     * Cancels any earlier timer and task so at most one timeout is pending; a cancelled
     * java.util.Timer cannot schedule again, so a new one is created.
     */
    private fun startTimerTask(dialog: LoadingDialog) {
        timer?.let {
            it.cancel()
        }
        timer = Timer()

        timerTask?.let {
            it.cancel()
        }
        val task = object : TimerTask() {
            override fun run() {
                // Handed to the main thread, where the verify results arrive. A result that came
                // first has cancelled this task; one that comes later is dropped with the callback.
                UiThread.run {
                    // A task that was replaced or cancelled before this posted block runs does
                    // nothing.
                    if (timerTask !== this) return@run
                    cancelTimerTask()
                    dialog.dismiss()
                    val callback = mobVerifyCallback
                    mobVerifyCallback = null
                    callback?.onResult(null, -6, "verify timeout !")
                }
            }
        }
        timerTask = task
        // Fires 5000 ms after the click, which is 1 s longer than the 4000 ms timeout given to
        // SecVerify.
        timer?.schedule(task, 5L * 1000L)
    }

    /**
     * Nulls the task but not the timer; any exception from cancelling is logged and not rethrown.
     */
    internal fun cancelTimerTask() {
        try {
            timerTask?.cancel()
            timerTask = null
            timer?.cancel()
            timer?.purge()
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }
    }



    internal fun getVerifyLoginToken(dialog: LoadingDialog, data: VerifyResult) {

        // The dialog is dismissed and then shown again around event 23800, so it is visible during
        // the network request.
        dialog.dismiss()
        Road7ProcessEventHelper.trackProcessEvent(23800)

        dialog.show()

        MobVerifyRequest(data).enqueue(object : RequestCallBack<MobTelBean> {

            override fun onSuccess(t: MobTelBean) {

                dialog.dismiss()
                LogUtil.d("兑换号码成功------" + JsonUtil.toJson(t))
                Road7ProcessEventHelper.trackProcessEvent(23900)

                // The converted bean is sent as the result, then the authorization page is closed;
                // on failure below, the page is closed after null data, the code and the message
                // are reported.
                mobVerifyCallback?.onResult(t.transform())
                SecVerify.finishOAuthPage()

            }

            override fun onFailure(code: Int, msg: String?) {
                dialog.dismiss()
                LogUtil.e("兑换号码失败:code=$code,message=$msg")
                Road7ProcessEventHelper.trackProcessEvent(23900, Constants.getFailExtraMap(5, "兑换号码失败:code=$code,message=$msg"))
                mobVerifyCallback?.onResult(null, code, msg)

                SecVerify.finishOAuthPage()
            }

        })
    }

    /**
     * Picks landscape or portrait settings from the current orientation; both stop a tap on the
     * background from closing the page.
     */
    internal fun customizeUi() {
        if (OrientationUtil.isLandscape()) {
            SecVerify.setLandUiSettings(LandUiSettings.Builder().setBackgroundClickClose(false).build())
        } else {
            SecVerify.setUiSettings(UiSettings.Builder().setBackgroundClickClose(false).build())
        }
    }


}

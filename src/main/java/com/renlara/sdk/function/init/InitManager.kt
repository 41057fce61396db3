/*
 * Drives SDK startup: a privacy consent screen, then a server init request with retries, device
 * activation and caching of server-side switches. initSDK opens PrivacyPolicyActivity for a result
 * on the UI thread. Agreement starts network monitoring and startInit, while refusal finishes the
 * app. On success startInit runs active and setInitState; on failure it goes through
 * retryInitTask, which calls startInit again. The singleton keeps initBean, initState and
 * retryCount across calls, and outcomes reach the host through CallBackHelper.
 */
package com.renlara.sdk.function.init

import android.app.Activity
import android.content.Intent
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.net.NetworkChangeManager
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.init.bean.InitBean
import com.renlara.sdk.function.init.request.ActiveRequest
import com.renlara.sdk.function.init.request.InitRequest
import com.renlara.sdk.function.submit.SubmitManager
import com.renlara.sdk.interfaces.IPrivacyCallBack
import com.renlara.sdk.manager.StartForResultManager
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.activity.PrivacyPolicyActivity
import com.renlara.sdk.ui.activity.SDKActivity
import com.renlara.sdk.utils.Util

object InitManager {

    /**
     * Holds the last successful init response and stays null until setInitState runs.
     */
    var initBean: InitBean? = null
    /**
     * Only setInitState sets it, always to true.
     */
    var initState = false
    /**
     * Counts consecutive InitRequest retries and returns to 0 only when retrying gives up.
     */
    private var retryCount = 0

    fun initSDK(activity: Activity, iPrivacyCallBack: IPrivacyCallBack) {
        LogUtil.d("开始初始化")
        // 隐私协议 相关埋点
        Road7ProcessEventHelper.trackProcessEvent(12000)
        activity.runOnUiThread {
            // 隐私协议 相关埋点
            Road7ProcessEventHelper.trackProcessEvent(12100)
            StartForResultManager.get().from(activity).to(PrivacyPolicyActivity::class.java)
            .startForResult(object : StartForResultManager.CallbackAdapter(){
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    super.onActivityResult(resultCode, data)
                    // A missing Intent or extra counts as false, so consent needs both RESULT_OK
                    // and result true. RESULT_OK with result false takes the cancel branch.
                    val result = data?.getBooleanExtra("result", false) ?: false
                    if (resultCode == Activity.RESULT_OK && result) {
                        Road7ProcessEventHelper.trackProcessEvent(12900)
                        iPrivacyCallBack.onPrivacyAgreed()
                        // 开始网络监听
                        NetworkChangeManager.getInstance().init(activity)
                        // startInit is reached only after consent, so no init request is sent
                        // while the privacy screen is open.
                        startInit(activity)
                    } else {
                        // 隐私协议 相关埋点
                        Road7ProcessEventHelper.trackProcessEvent(12900, Constants.getCancelExtraMap())
                        // 用户取消隐私协议事件
                        Road7ProcessEventHelper.trackProcessEvent(13000, Constants.getCancelExtraMap())
                        // Refusing the privacy policy ends the app instead of reporting an init
                        // failure.
                        Util.finishApp()
                    }
                }
            })
        }

    }

    /**
     * 开始初始化
     * @param activity Activity
     */
    private fun startInit(activity: Activity) {
        InitRequest().enqueue(object : RequestCallBack<InitBean> {
            override fun onSuccess(data: InitBean) {
                LogUtil.d("初始化成功")

                //激活行为
                active()

                //设置初始化成功
                setInitState(activity, data)
            }

            override fun onFailure(code: Int, message: String) {
                //重试逻辑
                retryInitTask(activity, code, message)
            }
        })
    }

    private fun active() {
        // Once any activation has succeeded, ActiveRequest is skipped. A failed one leaves the
        // flag unset, so the next successful init tries again.
        val flag = SharePreferencesCache.getBoolean("flag", false)
        if (flag) {
            return
        }
        LogUtil.d("激活设备")
        ActiveRequest().enqueue(object : RequestCallBack<Any?> {
            override fun onSuccess(data: Any?) {
                SharePreferencesCache.putBoolean("flag", true)
            }

            // Activation failures are ignored and do not affect init.
            override fun onFailure(code: Int, message: String) {

            }
        })
    }

    private fun setInitState(activity: Activity, initBean: InitBean) {
        try {
            // initBean and initState are assigned before the cache writes, so they stay set even
            // if a later step throws and initFail(6) is reported.
            this.initBean = initBean
            this.initState = true

            //保存配置
            initBean.publics?.let {
                // Switches in this group are true only for the string 1; null or any other value
                // stores false.
                BaseCache.getInstance().put("oneClickLoginFlag", if ("1" == it.oneClickLoginFlag) true else false)
                BaseCache.getInstance().put("is_self_register_display_flag", if ("1" == it.selfRegisterDisplayFlag) true else false)
                BaseCache.getInstance().put("is_certification_flag", if ("1" == it.certificationFlag) true else false)
                BaseCache.getInstance().put("is_certification_skip_flag", if ("1" == it.certificationSkipFlag) true else false)
                BaseCache.getInstance().put("is_rest_bind_contact_flag", if ("1" == it.restBindContactFlag) true else false)
                BaseCache.getInstance().put("is_app_list_report_flag", if ("1" == it.appListReportFlag) true else false)
                BaseCache.getInstance().put("is_silence_login_flag", if ("1" == it.silenceLoginFlag) true else false)
                // From here the test is inverted: the string 0 stores true. So visitorDisplayFlag
                // 0 gives is_visitor_display_flag true, and 1 gives false.
                BaseCache.getInstance().put("is_visitor_display_flag", if ("0" == it.visitorDisplayFlag) true else false)
                BaseCache.getInstance().put("is_custom_account_flag", if ("0" == it.selfLoginDisplayFlag) true else false)
                BaseCache.getInstance().put("is_forget_password_flag", if ("0" == it.selfFindPasswordDisplayFlag) true else false)
                BaseCache.getInstance().put("is_change_password_flag", if ("0" == it.selfChangePasswordDisplayFlag) true else false)
                BaseCache.getInstance().put("is_safe_setting_flag", if ("0" == it.selfSafeSettingDisplayFlag) true else false)
                BaseCache.getInstance().put("is_charge_history_flag", if ("0" == it.selfChargeHistoryDisplayFlag) true else false)
                BaseCache.getInstance().put("getQuestionRemind", it.getQuestionRemind)
                BaseCache.getInstance().put("appListReportStartTime", it.appListReportStartTime)
                BaseCache.getInstance().put("appListReportEndTime", it.appListReportEndTime)
                BaseCache.getInstance().put("cs_url", it.cs_url)
                BaseCache.getInstance().put("alipay_h5_url", it.alipayScanQrCodeUrl)
                // 初始化成功后 检查是否有游戏内公告
                if (it.noticeFlag == 1) {
                    SDKActivity.jump(activity, DialogType(DialogType.UIType.WEB))
                }
            }
            // is_init is written outside the publics block, so it is stored even when publics is
            // null.
            BaseCache.getInstance().put("is_init", initState)
            //成功回调
            CallBackHelper.initSuccess()

            //触发一次上报接口
            Thread {
                // App info is submitted on a new thread, so the initSuccess callback above does
                // not wait for it.
                SubmitManager.submitAppInfo("")
            }.start()
        } catch (e: Exception) {
            LogUtil.e("初始化失败---code:6,message:${e.message}")
            CallBackHelper.initFail(6, e.toString())
        }
    }

    private fun retryInitTask(activity: Activity, code: Int, message: String) {
        // Allows 10 immediate retries with no delay. With retryCount at 0 the first failure
        // retries, and the eleventh failed request in a row gives up, reporting code 2 with the
        // server's code and message.
        if (retryCount < 10) {
            retryCount++
            startInit(activity)
        } else {
            // The reset gives a later initSDK call the full set of retries again.
            retryCount = 0
            LogUtil.e("初始化失败---code:$code,message:$message")
            CallBackHelper.initFail(2, "code:$code,message:$message")
        }
    }
}

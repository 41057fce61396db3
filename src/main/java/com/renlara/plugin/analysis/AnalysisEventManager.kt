/*
 * Fans analytics events out to every configured ad-attribution channel. initAnalysis reads each
 * channel's keys from SDKConfigData and wraps a helper in a GameEventProxy for each channel whose
 * keys are non-empty. It stores each proxy under its channel key and then initialises all stored
 * proxies. Every other method loops over the same map and forwards its arguments unchanged to each
 * proxy, so calls made before initAnalysis, or when no channel is configured, do nothing. One
 * instance is shared through getInstance.
 */
package com.renlara.plugin.analysis

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.meltevia.integrate.bean.PayParams
import com.meltevia.integrate.bean.SDKConfigData
import com.renlara.logcat.LogUtil
import com.renlara.plugin.analysis.chanel.gdt.GDTEventHelper
import com.renlara.plugin.analysis.chanel.kuaishou.KwEventHelper
import com.renlara.plugin.analysis.chanel.reyun.ReyunEventHelper
import com.renlara.plugin.analysis.chanel.toutiao.ToutiaoEventHelper
import com.renlara.plugin.analysis.config.ConfigKey
import com.renlara.plugin.analysis.porxy.GameEventProxy
import org.json.JSONObject
import java.util.HashMap

/**
 * The private constructor leaves getInstance as the only way to reach the single instance built by
 * SingletonHolder.
 */
class AnalysisEventManager private constructor() {
    companion object {

        private val instance: AnalysisEventManager =
            SingletonHolder.holder

        fun getInstance(): AnalysisEventManager {
            return instance
        }
    }

    /**
     * Kotlin initialises an object on first access, so holder is built when the companion sets its
     * instance property.
     */
    private object SingletonHolder {
        val holder = AnalysisEventManager()
    }

    /**
     * Keyed by the channel constants from ConfigKey, so each channel has at most one proxy;
     * HashMap iteration order is unspecified, so the order in which channels receive an event is
     * not fixed.
     */
    private val eventProxies: MutableMap<String, GameEventProxy> = HashMap()

    private fun addGameEvent(key: String, proxy: GameEventProxy) {
        // A second registration under the same key replaces the earlier proxy rather than adding
        // another.
        eventProxies[key] = proxy
    }

    /**
     * 初始化分析
     * @param application Application
     * @param isDebug Boolean
     * @param sdkConfigData SDKConfigData
     * @param sdkChannel String
     */
    fun initAnalysis(
        application: Application,
        isDebug: Boolean,
        sdkConfigData: SDKConfigData,
        sdkChannel: String
    ) {
        LogUtil.d("Analysis", "init")
        // Each channel sits in its own try, so an exception while reading or registering one
        // channel is logged and the remaining channels are still tried.
        try {
            val reyunAppId: String = sdkConfigData.getValue(ConfigKey.REYUN_APP_ID)
            // An empty value counts as not configured and registers nothing, without reaching the
            // catch block.
            if (!TextUtils.isEmpty(reyunAppId)) {
                LogUtil.d("init reyun", "reyunAppId:$reyunAppId")
                addGameEvent(
                    ConfigKey.CHANNEL_REYUN,
                    GameEventProxy(
                        ReyunEventHelper(
                            reyunAppId, sdkChannel
                        )
                    )
                )
            }
        } catch (e: Exception) {
            LogUtil.d("init reyun", "appID 为空--没有appId，可能是不需要热云的分析，也可能是没有配置")
        }
        try {
            val toutiaoAppId: String = sdkConfigData.getValue(ConfigKey.TOUTIAO_APP_ID)
            if (!TextUtils.isEmpty(toutiaoAppId)) {
                LogUtil.d("init toutiao", "toutiaoAppId:$toutiaoAppId")
                addGameEvent(
                    ConfigKey.CHANNEL_TOUTIAO,
                    GameEventProxy(
                        ToutiaoEventHelper(
                            toutiaoAppId,
                            sdkChannel
                        )
                    )
                )
            }
        } catch (e: Exception) {
            LogUtil.d("init toutiao", "appID 为空--没有appId，可能是不需要头条的分析，也可能是没有配置")
        }
        try {
            val gdtAppId: String = sdkConfigData.getValue(ConfigKey.GDT_APP_ID)
            val gdtAppSecretKey: String = sdkConfigData.getValue(ConfigKey.GDT_APP_SECRET_KEY)
            // Both the id and the secret key must be non-empty; for example, a configured id with
            // an empty secret skips this channel entirely.
            if (!TextUtils.isEmpty(gdtAppId) && !TextUtils.isEmpty(gdtAppSecretKey)) {
                LogUtil.d("init gdt", "gdtAppId:$gdtAppId")
                addGameEvent(
                    ConfigKey.CHANNEL_GDT,
                    GameEventProxy(GDTEventHelper(gdtAppId, gdtAppSecretKey, sdkChannel))
                )
            }
        } catch (e: Exception) {
            LogUtil.d("init gdt", "appID 为空--没有appId，可能是不需要广点通的分析，也可能是没有配置")
        }
        try {
            val kwAppId: String = sdkConfigData.getValue(ConfigKey.KW_APP_ID)
            val kwAppName: String = sdkConfigData.getValue(ConfigKey.KW_APP_NAME)
            // As with the channel above, both the app id and the app name are required before the
            // helper is created.
            if (!TextUtils.isEmpty(kwAppId) && !TextUtils.isEmpty(kwAppName)) {
                LogUtil.d("init kuaishou", "kwAppId:$kwAppId,kwAppName:$kwAppName")
                addGameEvent(
                    ConfigKey.CHANNEL_KW,
                    GameEventProxy(KwEventHelper(kwAppId, kwAppName, sdkChannel))
                )
            }
        } catch (e: Exception) {
            LogUtil.d("init kuaishou", "appID 为空--没有appId，可能是不需要快手的分析，也可能是没有配置")
        }
        // Runs after all four channel checks, so it initialises every proxy now in the map,
        // including one kept from an earlier call of initAnalysis; an exception from initSDK is
        // not caught and stops this loop.
        for ((_, value) in eventProxies.iterator()) {
            value.initSDK(application, isDebug)
        }
    }

    /**
     * 注册事件分析
     * @param accountId String?
     */
    fun onEventRegister(accountId: String?) {
        // Forwards the account id as given, null included; every fan-out method below works the
        // same way, and an exception from one proxy stops delivery to the proxies after it.
        for ((_, value) in eventProxies.iterator()) {
            value.onEventRegister(accountId)
        }
    }

    /**
     * 更改账号事件分析
     */
    fun onEventUpdateAccount() {
        for ((_, value) in eventProxies.iterator()) {
            value.onEventUpdateAccount()
        }
    }

    /**
     * 登录事件分析
     * @param loginType String
     * @param accountId String?
     * @param success Boolean
     */
    fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {
        for ((_, value) in eventProxies.iterator()) {
            value.onEventLogin(loginType, accountId, success)
        }
    }

    /**
     * 创建角色事件分析
     * @param roleId String  角色id
     * @param roleName String? 角色名
     */
    fun onEventCreateGameRole(roleId: String, roleName: String?) {
        for ((_, value) in eventProxies.iterator()) {
            value.onEventCreateGameRole(roleId, roleName)
        }
    }

    /**
     * 更新等级事件分析
     * @param level Int
     */
    fun onEventUpdateLevel(level: Int) {
        for ((_, value) in eventProxies.iterator()) {
            value.onEventUpdateLevel(level)
        }
    }

    /**
     * 购买事件分析
     * @param payParams PayParams
     * @param transactionId String
     * @param isSuccess Boolean
     */
    fun onEventPay(payParams: PayParams, transactionId: String, isSuccess: Boolean) {
        // Failed payments are forwarded along with successful ones; nothing is filtered on
        // isSuccess here.
        for ((_, value) in eventProxies.iterator()) {
            value.onEventPay(payParams, transactionId, isSuccess)
        }
    }

    /**
     * 自定义事件分析
     * @param event String
     * @param param JSONObject?
     */
    fun onEventCustomDefine(event: String, param: JSONObject?) {
        for ((_, value) in eventProxies.iterator()) {
            value.onEventCustomDefine(event, param)
        }
    }

    /**
     * onCreate 事件分析
     * @param activity Activity
     */
    fun onAnalysisCreate(activity: Activity) {
        // The lifecycle methods take the activity from the caller on every call; nothing about the
        // activity is kept in this class between calls.
        for ((_, value) in eventProxies.iterator()) {
            value.onAnalysisCreate(activity)
        }
    }

    /**
     * onResume 事件分析
     * @param activity Activity
     */
    fun onAnalysisResume(activity: Activity) {
        for ((_, value) in eventProxies.iterator()) {
            value.onAnalysisResume(activity)
        }
    }

    /**
     * onPaused 事件分析
     * @param activity Activity
     */
    fun onAnalysisPause(activity: Activity) {
        for ((_, value) in eventProxies.iterator()) {
            value.onAnalysisPause(activity)
        }
    }

}

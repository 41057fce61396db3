/*
 * Adapts the shared event and lifecycle interfaces to the Kuaishou TurboAgent SDK, using the app
 * id, app name and channel given at construction. initSDK builds a TurboConfig from those values
 * and the caller's debug flag, then passes it to TurboAgent.init. Register, role creation, level
 * and successful payment calls each sit between a start code and an end code from
 * KuaiShouProcessEventWrapper, recorded through AnalysisProcessEventHelper. The lifecycle methods
 * pass activity creation, resume and pause straight to TurboAgent and record no process codes.
 */
package com.renlara.plugin.analysis.chanel.kuaishou

import android.app.Activity
import android.app.Application

import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig
import com.renlara.plugin.analysis.bean.PayEvent
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_CREATE_ROLE_END
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_CREATE_ROLE_START
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_INIT_END
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_INIT_START
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_PAY_END
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_PAY_START
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_REGISTER_END
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_REGISTER_START
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_UPDATE_LEVEL_END
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper.KUAISHOU_UPDATE_LEVEL_START
import com.renlara.plugin.analysis.impl.IEventImpl
import com.renlara.plugin.analysis.impl.ILifeCycleImpl
import com.renlara.plugin.analysis.process.AnalysisProcessEventHelper

import org.json.JSONObject

/**
 * Describe  快手事件处理实现
 */
class KwEventHelper(private val appId:String,private val appName:String,private val channel:String):
    IEventImpl,ILifeCycleImpl {

    override fun initSDK(application: Application, debug: Boolean) {
        // The builder is finished before the start code is recorded, so only TurboAgent.init sits
        // between the init start and end codes. The debug setting comes from the caller, not from
        // the constructor.
        var configBuilder: TurboConfig.TurboConfigBuilder = TurboConfig.TurboConfigBuilder.create(application)
            .setAppId(appId)
            .setAppName(appName)
            .setAppChannel(channel)
            .setEnableDebug(debug)

        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_INIT_START)
        TurboAgent.init(configBuilder.build())
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_INIT_END)
    }

    override fun onEventRegister(accountId: String?) {
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_REGISTER_START)
        // No account data is sent; accountId is not used.
        TurboAgent.onRegister()
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_REGISTER_END)
    }

    override fun onEventUpdateAccount() {
    }

    override fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {

    }

    override fun onEventCreateGameRole(roleId: String, roleName: String?) {
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_CREATE_ROLE_START)
        // Sends roleName, which may be null, and not roleId, which is the reverse of the GDT
        // helper.
        TurboAgent.onGameCreateRole(roleName)
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_CREATE_ROLE_END)
    }

    override fun onEventUpdateLevel(level: Int) {
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_UPDATE_LEVEL_START)
        // The level goes to the SDK exactly as received.
        TurboAgent.onGameUpgradeRole(level)
        AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_UPDATE_LEVEL_END)
    }

    override fun onEventPay(payEvent: PayEvent) {
        // A failed payment returns without an SDK call or any process code, so isSuccess false
        // leaves no KUAISHOU_PAY_START entry. A successful payment sends money unscaled, whereas
        // the GDT helper multiplies it by 100.
        if(payEvent.isSuccess){
            AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_PAY_START)
            TurboAgent.onOrderPayed(payEvent.money)
            AnalysisProcessEventHelper.addProcessEvent(KUAISHOU_PAY_END)
        }
    }

    override fun onEventCustomDefine(event: String, param: JSONObject?) {
    }

    override fun onAnalysisCreate(activity: Activity) {
        // Called once for each activity creation, so every new activity reports app activity
        // again, not only the first one.
        TurboAgent.onAppActive()
    }

    override fun onAnalysisResume(activity: Activity) {
        // Resume and pause forward the same Activity object unchanged, one call per lifecycle
        // callback.
        TurboAgent.onPageResume(activity)
    }

    override fun onAnalysisPause(activity: Activity) {
        TurboAgent.onPagePause(activity)
    }

}

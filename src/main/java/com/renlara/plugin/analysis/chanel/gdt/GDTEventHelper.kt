/*
 * Forwards account, role, level, payment and custom events from the shared analysis interfaces to
 * the GDT action SDK, using the action id, app key and channel given at construction. Each
 * reporting method records a start code from GDTProcessEventWrapper through
 * AnalysisProcessEventHelper, makes one SDK call, then records the matching end code. If the SDK
 * call throws, the end code is never recorded, so a start with no end marks the call that failed.
 * initSDK is the only place the action id and app key reach GDTAction.
 */
package com.renlara.plugin.analysis.chanel.gdt

import android.app.Activity
import android.app.Application

import com.qq.gdt.action.ActionUtils
import com.qq.gdt.action.GDTAction
import com.renlara.plugin.analysis.bean.PayEvent
import com.renlara.plugin.analysis.impl.IEventImpl
import com.renlara.plugin.analysis.impl.ILifeCycleImpl
import com.renlara.plugin.analysis.process.AnalysisProcessEventHelper

import org.json.JSONObject

/**
 * Describe  广点通事件处理实现
 */
class GDTEventHelper(private val actionId:String,private val appKey:String,private val sdkChannel:String):
        IEventImpl,ILifeCycleImpl {

    /**
     * Hands GDTAction the application context rather than the Application object; the debug flag
     * is not passed on here.
     */
    override fun initSDK(application: Application, debug: Boolean) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_INIT_START)
        GDTAction.init(application.applicationContext, actionId,appKey)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_INIT_END)
    }

    override fun onEventRegister(accountId: String?) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_REGISTER_START)
        // accountId is not sent; the constructor's sdkChannel goes out with a fixed true as the
        // second argument.
        ActionUtils.onRegister(sdkChannel,true)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_REGISTER_END)
    }

    override fun onEventUpdateAccount() {
    }

    override fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_LOGIN_START)
        // Only the login type and the success flag reach the SDK, so a failed login is still
        // reported, with success false.
        ActionUtils.onLogin(loginType, success)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_LOGIN_END)
    }

    override fun onEventCreateGameRole(roleId: String, roleName: String?) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_CREATE_ROLE_START)
        // Only roleId is sent; roleName is dropped here, while the Kuaishou helper sends the name
        // instead.
        ActionUtils.onCreateRole(roleId)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_CREATE_ROLE_END)
    }

    override fun onEventUpdateLevel(level: Int) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_UPDATE_LEVEL_START)
        ActionUtils.onUpdateLevel(level)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_UPDATE_LEVEL_END)
    }

    override fun onEventPay(payEvent: PayEvent) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_PAY_START)
        // Reported whether or not the payment succeeded, with isSuccess passed through; money is
        // multiplied by 100 first, so a money of 6 is reported as 600.
        ActionUtils.onPurchase(
                payEvent.productType,
                payEvent.productName,
                payEvent.productId,
                payEvent.number,
                payEvent.payChannel,
                payEvent.coinType,
                //金额放大100倍后上报
                payEvent.money * 100,
                payEvent.isSuccess
            )
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_PAY_END)
    }

    override fun onEventCustomDefine(event: String, param: JSONObject?) {
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_CUSTOM_DEFINE_START)
        GDTAction.logAction(event,param)
        AnalysisProcessEventHelper.addProcessEvent(GDTProcessEventWrapper.GDT_CUSTOM_DEFINE_END)
    }

    override fun onAnalysisCreate(activity: Activity) {
    }

    override fun onAnalysisResume(activity: Activity) {
        // Runs on every resume, not only on launch, so coming back to a paused activity logs
        // START_APP again.
        GDTAction.logAction("START_APP")
    }

    override fun onAnalysisPause(activity: Activity) {
    }

}

/*
 * Implements IEventImpl and ILifeCycleImpl on the bytedance AppLog SDK. initSDK builds an
 * InitConfig from appId and sdkChannel and starts AppLog. Game events then go through
 * GameReportHelper, custom events through AppLog.onEventV3, and activity resume and pause to
 * AppLog. Each event call is wrapped in a Toutiao START node and END node. Unlike the ReYun
 * helper, logins and payments are reported whatever their outcome, and the success flag is passed
 * on.
 */
package com.renlara.plugin.analysis.chanel.toutiao

import android.app.Activity
import android.app.Application
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.GameReportHelper
import com.bytedance.applog.InitConfig
import com.renlara.plugin.analysis.bean.PayEvent
import com.renlara.plugin.analysis.impl.IEventImpl
import com.renlara.plugin.analysis.impl.ILifeCycleImpl
import com.renlara.plugin.analysis.process.AnalysisProcessEventHelper
import org.json.JSONObject

/**
 * # Description: 头条 事件的实现类
 */
class ToutiaoEventHelper(private val appId: String, private val sdkChannel: String) : IEventImpl,
	ILifeCycleImpl {
	override fun initSDK(application: Application, debug: Boolean) {
		val initConfig = InitConfig(appId, sdkChannel)
		initConfig.setUriConfig(0)
		initConfig.setEnablePlay(true)
		if (debug) {
			// The logger is set only in debug mode, and sends AppLog messages to Logcat under the
			// tag toutiao.
			initConfig.setLogger { message, throwable ->
				Log.d("toutiao", message, throwable)
			}
		}
		// 协议节点上传
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_INIT_START)
		AppLog.init(application, initConfig)
		// 上传协议
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_INIT_END)
	}

	override fun onEventRegister(accountId: String?) {
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_REGISTER_START)
		// Registration reports sdkChannel as its method with a fixed true result; accountId is
		// unused.
		GameReportHelper.onEventRegister(sdkChannel, true)
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_REGISTER_END)
	}

	/**
	 * This makes no SDK call and records no nodes, so account updates leave nothing for this
	 * channel.
	 */
	override fun onEventUpdateAccount() {
		// 这里不做操作
	}

	/**
	 * Both nodes are recorded even for a failed login, because success is passed through instead
	 * of filtering.
	 */
	override fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_LOGIN_START)
		GameReportHelper.onEventLogin(loginType, success)
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_LOGIN_END)
	}

	override fun onEventCreateGameRole(roleId: String, roleName: String?) {
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_CREATE_ROLE_START)
		GameReportHelper.onEventCreateGameRole(roleId)
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_CREATE_ROLE_END)
	}

	override fun onEventUpdateLevel(level: Int) {
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_UPDATE_LEVEL_START)
		GameReportHelper.onEventUpdateLevel(level)
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_UPDATE_LEVEL_END)
	}

	/**
	 * Failed payments are reported too, with isSuccess passed to onEventPurchase.
	 */
	override fun onEventPay(payEvent: PayEvent) {
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_PAY_START)
		GameReportHelper.onEventPurchase(
			payEvent.productType,
			payEvent.productName,
			payEvent.productId,
			payEvent.number,
			payEvent.payChannel,
			payEvent.coinType,
			payEvent.isSuccess,
			payEvent.money
		)
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_PAY_END)
	}

	override fun onEventCustomDefine(event: String, param: JSONObject?) {
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_CUSTOM_DEFINE_START)
		// A null param selects the name-only onEventV3 overload; otherwise the JSONObject is sent
		// with the event.
		if (param == null){
			AppLog.onEventV3(event)
		}else{
			AppLog.onEventV3(event, param)
		}
		AnalysisProcessEventHelper.addProcessEvent(TouTiaoProcessEventWrapper.TOUTIAO_CUSTOM_DEFINE_END)
	}

	/*SDK的生命周期*/
	override fun onAnalysisCreate(activity: Activity) {
		// 留空
    }

	/**
	 * Resume and pause go straight to AppLog with the activity, and record no node codes.
	 */
	override fun onAnalysisResume(activity: Activity) {
		AppLog.onResume(activity)

	}

	override fun onAnalysisPause(activity: Activity) {
		AppLog.onPause(activity)
    }
}

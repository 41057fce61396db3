/*
 * Implements IEventImpl by forwarding game events to the ReYun Tracking SDK. Around each SDK call
 * it records a ReYun START node before and an END node after, through AnalysisProcessEventHelper.
 * initSDK comes first: it sets the debug flag and initialises Tracking with the constructor's
 * appId and channel. Account update, role creation and level up are sent as named custom events
 * through onEventCustomDefine.
 */
package com.renlara.plugin.analysis.chanel.reyun

import android.app.Application
import com.reyun.tracking.sdk.Tracking
import com.renlara.plugin.analysis.bean.PayEvent
import com.renlara.plugin.analysis.impl.IEventImpl
import com.renlara.plugin.analysis.process.AnalysisProcessEventHelper
import org.json.JSONObject

/**
 * # Description: 热云 事件的实现类
 */
class ReyunEventHelper(private val appId: String, private val channel: String) : IEventImpl {

	override fun initSDK(application: Application, debug: Boolean) {
		// 热云的日志开关
		Tracking.setDebugMode(debug)
		// 协议节点上传
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_INIT_START)
		// Nothing catches an exception here, so if this call throws, INIT_END is never recorded.
		Tracking.initWithKeyAndChannelId(application, appId, channel)
		// 上传协议
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_INIT_END)
	}

	override fun onEventRegister(accountId: String?) {
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_REGISTER_START)
		Tracking.setRegisterWithAccountID(accountId)
		// 上传节点
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_REGISTER_END)
	}

	override fun onEventUpdateAccount() {
		// 按自定义事件上报
		onEventCustomDefine("event_3", JSONObject())
	}

	/**
	 * Failed logins are dropped and record no nodes. accountId is unused; only loginType reaches
	 * Tracking.
	 */
	override fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {
		if (success) {
			AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_LOGIN_START)
			Tracking.setLoginSuccessBusiness(loginType)
			AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_LOGIN_END)
		}


	}

	/**
	 * The nodes nest. One call records CREATE_ROLE_START, then CUSTOM_DEFINE_START and
	 * CUSTOM_DEFINE_END from onEventCustomDefine, then CREATE_ROLE_END: four nodes in all.
	 */
	override fun onEventCreateGameRole(roleId: String, roleName: String?) {
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_CREATE_ROLE_START)
		// 按自定义事件上报
		onEventCustomDefine("event_1", JSONObject())
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_CREATE_ROLE_END)
	}

	override fun onEventUpdateLevel(level: Int) {
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_UPDATE_LEVEL_START)
		// 按自定义事件上报
		onEventCustomDefine("event_2", JSONObject())
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_UPDATE_LEVEL_END)
	}

	override fun onEventPay(payEvent: PayEvent) {
		if (payEvent.isSuccess) {
			AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_PAY_START)
			// Only successful payments reach ReYun, and the currency is always sent as CNY.
			Tracking.setPayment(
				payEvent.transactionId, // 订单号
				payEvent.payChannel, // 支付渠道
				"CNY", // 交易的货币类型 ISO 4217
				payEvent.money  // 交易金额
			)
			AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_PAY_END)
		}
	}

	/**
	 * param is not forwarded; only the event name reaches Tracking.setEvent. A null param and an
	 * empty one therefore behave the same.
	 */
	override fun onEventCustomDefine(event: String, param: JSONObject?) {
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_CUSTOM_DEFINE_START)
		Tracking.setEvent(event)
		AnalysisProcessEventHelper.addProcessEvent(ReYunProcessEventWrapper.REYUN_CUSTOM_DEFINE_END)
	}

}

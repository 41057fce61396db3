/*
 * Wraps one IEventImpl and passes each event call straight to it, so callers deal with a single
 * object whatever channel sits behind it. Payment is the only call that reshapes data: PayParams
 * plus the transaction id and outcome become a PayEvent in getPayEvent before forwarding.
 * Lifecycle callbacks reach the wrapped object only when it also implements ILifeCycleImpl and are
 * otherwise dropped with no effect. The wrapped reference is the only state.
 */
package com.renlara.plugin.analysis.porxy

import android.app.Activity
import android.app.Application

import com.meltevia.integrate.bean.PayParams
import com.renlara.plugin.analysis.bean.PayEvent
import com.renlara.plugin.analysis.impl.IEventImpl
import com.renlara.plugin.analysis.impl.ILifeCycleImpl

import org.json.JSONObject

class GameEventProxy(private var iEvent: IEventImpl) : ILifeCycleImpl {

    fun initSDK(application: Application, debug: Boolean) {
        iEvent.initSDK(application, debug)
    }

    fun onEventLogin(loginType: String, accountId: String?, success: Boolean) {
        iEvent.onEventLogin(loginType, accountId, success)
    }

    fun onEventRegister(accountId: String?) {
        iEvent.onEventRegister(accountId)
    }

    fun onEventUpdateAccount() {
        iEvent.onEventUpdateAccount()
    }

    fun onEventCreateGameRole(roleId: String, roleName: String?) {
        iEvent.onEventCreateGameRole(roleId, roleName)
    }

    fun onEventUpdateLevel(level: Int) {
        iEvent.onEventUpdateLevel(level)
    }

    fun onEventPay(
        payParams: PayParams,
        transactionId: String,
        isSuccess: Boolean
    ) {
        iEvent.onEventPay(getPayEvent(payParams, transactionId, isSuccess))
    }

    fun onEventCustomDefine(event: String, param: JSONObject?) {
        iEvent.onEventCustomDefine(event, param)
    }

    override fun onAnalysisCreate(activity: Activity) {
        // The explicit cast is needed because iEvent is a var property, so Kotlin cannot
        // smart-cast it after the is check.
        if (iEvent is ILifeCycleImpl) {
            (iEvent as ILifeCycleImpl).onAnalysisCreate(activity)
        }
    }

    override fun onAnalysisResume(activity: Activity) {
        if (iEvent is ILifeCycleImpl) {
            (iEvent as ILifeCycleImpl).onAnalysisResume(activity)
        }
    }

    override fun onAnalysisPause(activity: Activity) {
        if (iEvent is ILifeCycleImpl) {
            (iEvent as ILifeCycleImpl).onAnalysisPause(activity)
        }
    }

    /**
     * A missing virtualCoinType becomes an empty product type, and payChannel and coinType are
     * fixed values rather than taken from payParams.
     */
    private fun getPayEvent(payParams: PayParams, transactionId: String, isSuccess: Boolean): PayEvent {
        // Money is converted to Double and then truncated to Int, so an amount of 6.99 is reported
        // as 6.
        val payEvent = PayEvent()
        //订单号
        payEvent.transactionId = transactionId
        //货币类型
        payEvent.productType = payParams.virtualCoinType ?: ""
        //商品名称
        payEvent.productName = payParams.productName
        //商品ID
        payEvent.productId = payParams.productId
        //商品个数
        payEvent.number = payParams.count
        //支付渠道类型
        payEvent.payChannel = ""
        //设置货币代码
        payEvent.coinType = "￥"
        //设置支付状态
        payEvent.isSuccess = isSuccess
        //设置支付数额
        payEvent.money = payParams.money.toDouble().toInt()
        return payEvent
    }
}

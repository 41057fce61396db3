/*
 * Routes init, login and pay funnel node numbers to the helper that builds their ProcessBean, then
 * logs and sends the resulting ProcessEvent through RData.trackEvent. Callers either pass a node,
 * which is resolved first and dropped with an error log when it fits no module, or pass a ready
 * ProcessBean, which skips the lookup. Events carry the CHANNEL source and group "StartUp2Login".
 */
package com.renlara.sdk.analysis

import com.renlara.logcat.LogUtil
import com.renlara.sdk.analysis.helper.InitProcessHelper
import com.renlara.sdk.analysis.helper.LoginProcessHelper
import com.renlara.sdk.analysis.helper.PayProcessHelper
import com.renlara.sdk.data.RData
import com.renlara.sdk.data.bean.ProcessBean
import com.renlara.sdk.data.bean.RDataEvent
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.data.event.ProcessEvent
import com.renlara.sdk.data.event.base.BaseDataEvent
import com.renlara.sdk.data.event.base.EventSource

object Road7ProcessEventHelper {
    fun trackProcessEvent(
        node: Int,
        map: Map<String, Any>? = Constants.getSuccessExtraMap()
    ) {
        val processBean = getProcessBean(node) ?: return
        trackProcessEvent(processBean, map)
    }

    /**
     * This overload lets callers that already hold a ProcessBean skip node lookup; an explicit
     * null map replaces the success default.
     */
    fun trackProcessEvent(
        processBean: ProcessBean,
        map: Map<String, Any>? = Constants.getSuccessExtraMap()
    ) {
        val processEvent = getProcessEvent(processBean, map)
        trackDataEvent(processEvent)
    }

    private fun trackDataEvent(event: BaseDataEvent) {
        if (event is ProcessEvent) {
            // Unlike the analysis helper, this line also prints eventExtra.
            LogUtil.i(
                "Road7_DataLog",
                "${event.eventDescribe}----${event.eventName}----${event.processNode}----${event.eventExtra}"
            )
        } else {
            LogUtil.i("Road7_DataLog", "${event.eventDescribe}----${event.eventName}")
        }
        val rDataEvent = event.transform()
        trackEvent(rDataEvent)
    }

    private fun trackEvent(rDataEvent: RDataEvent) {
        RData.trackEvent(rDataEvent)
    }

    /**
     * Ranges are inclusive: 12000–13000 init, 22000–27000 login, 55100–55900 pay, so 55050 matches
     * none and logs the error. A helper may still return null for an in-range node, which also
     * ends trackProcessEvent without sending.
     */
    private fun getProcessBean(node: Int): ProcessBean? {
        return when {
            isInitNode(node) -> {
                InitProcessHelper.getInitProcessBean(node)
            }
            isLoginNode(node) -> {
                LoginProcessHelper.getLoginProcessBean(node)
            }
            isPayNode(node) -> {
                PayProcessHelper.getPayProcessBean(node)
            }
            else -> {
                LogUtil.e("漏斗编号不符合规范!")
                null
            }
        }
    }

    private fun getProcessEvent(
        bean: ProcessBean,
        map: Map<String, Any>? = null
    ): ProcessEvent {
        return ProcessEvent(EventSource.CHANNEL, bean, map).apply {
            this.processGroup = "StartUp2Login"
        }
    }

    /**
     * 是否是初始化模块漏斗
     */
    private fun isInitNode(node: Int): Boolean {
        return node in 12000..13000
    }

    /**
     * 是否是登录模块漏斗
     */
    private fun isLoginNode(node: Int): Boolean {
        return node in 22000..27000
    }

    /**
     * 是否是充值模块漏斗
     */
    private fun isPayNode(node: Int): Boolean {
        return node in 55100..55900
    }
}

/*
 * Turns a numeric process node into a tracked analytics event. addProcessEvent checks that the
 * node lies in 60000–69999, picks the channel whose sub-range holds it, and asks that channel's
 * wrapper for a ProcessBean. A null bean ends the call with nothing logged or sent. Otherwise the
 * bean and the extra map become a ProcessEvent with the ACHIEVE source and group
 * "AnalysisProcessEvent". That event is logged under "Analysis_DataLog", transformed and sent
 * through RData.trackEvent.
 */
package com.renlara.plugin.analysis.process

import com.renlara.logcat.LogUtil
import com.renlara.plugin.analysis.chanel.gdt.GDTProcessEventWrapper
import com.renlara.plugin.analysis.chanel.kuaishou.KuaiShouProcessEventWrapper
import com.renlara.plugin.analysis.chanel.reyun.ReYunProcessEventWrapper
import com.renlara.plugin.analysis.chanel.toutiao.TouTiaoProcessEventWrapper
import com.renlara.sdk.data.RData
import com.renlara.sdk.data.bean.ProcessBean
import com.renlara.sdk.data.bean.RDataEvent
import com.renlara.sdk.data.config.Constants
import com.renlara.sdk.data.event.ProcessEvent
import com.renlara.sdk.data.event.base.BaseDataEvent
import com.renlara.sdk.data.event.base.EventSource

object AnalysisProcessEventHelper {
    /**
     * 打点编号范围60000-69999
     */
    private const val ANALYSIS_PROCESS_START = 60000
    /**
     * Each channel block starts on a multiple of 2000 but ends at x900, so nodes such as
     * 61901–61999, 63901–63999 and 68000–69999 pass the outer check yet match no channel.
     */
    private const val ANALYSIS_PROCESS_END = 69999

    /**
     * 热云60000-61900
     */
    private const val REYUN_EVENT_START = 60000
    private const val REYUN_EVENT_END = 61900

    /**
     * 头条62000-63900
     */
    private const val TOUTIAO_EVENT_START = 62000
    private const val TOUTIAO_EVENT_END = 63900

    /**
     * 快手64000-65900
     */
    private const val KUAISHOU_EVENT_START = 64000
    private const val KUAISHOU_EVENT_END = 65900

    /**
     * 广点通66000-67900
     */
    private const val GDT_EVENT_START = 66000
    private const val GDT_EVENT_END = 67900

    /**
     * Omitting map uses Constants.getSuccessExtraMap(); passing null explicitly sends null into
     * the ProcessEvent instead of that default.
     */
    fun addProcessEvent(
        processNode: Int,
        map: Map<String, Any>? = Constants.getSuccessExtraMap()
    ) {
        val analysisProcessBean = getProcessBean(processNode) ?: return
        val processEvent = getProcessEvent(analysisProcessBean, map)
        trackDataEvent(processEvent)
    }

    private fun trackDataEvent(event: BaseDataEvent) {
        // Only ProcessEvent exposes processNode, hence the longer log line; every event reaching
        // here from addProcessEvent takes this branch.
        if (event is ProcessEvent) {
            LogUtil.i(
                "Analysis_DataLog",
                "${event.eventDescribe}----${event.eventName}----${event.processNode}"
            )
        } else {
            LogUtil.i("Analysis_DataLog", "${event.eventDescribe}----${event.eventName}")
        }
        val rDataEvent = event.transform()
        trackEvent(rDataEvent)
    }

    private fun trackEvent(rDataEvent: RDataEvent) {
        RData.trackEvent(rDataEvent)
    }

    private fun getProcessBean(processNode: Int): ProcessBean? {
        var analysisProcessBean: ProcessBean? = null
        if (processNode in ANALYSIS_PROCESS_START..ANALYSIS_PROCESS_END) {
            // There is no else branch, so a node like 61950 leaves the bean null and
            // addProcessEvent returns quietly. The channel ranges do not overlap, so branch order
            // does not change the result.
            when {
                isReYunEvent(processNode) -> {
                    //热云
                    analysisProcessBean =
                        ReYunProcessEventWrapper.getAnalysisProcessBean(processNode)
                }
                isTouTiaoEvent(processNode) -> {
                    //头条
                    analysisProcessBean =
                        TouTiaoProcessEventWrapper.getAnalysisProcessBean(processNode)
                }
                isKuaiShouEvent(processNode) -> {
                    //快手
                    analysisProcessBean =
                        KuaiShouProcessEventWrapper.getAnalysisProcessBean(processNode)
                }
                isGDTEvent(processNode) -> {
                    //广点通
                    analysisProcessBean = GDTProcessEventWrapper.getAnalysisProcessBean(processNode)
                }

            }
        }
        return analysisProcessBean
    }

    private fun getProcessEvent(
        analysisProcessBean: ProcessBean,
        map: Map<String, Any>? = null
    ): ProcessEvent {
        // processGroup is set after construction, so every event from this object carries the same
        // group regardless of channel.
        return ProcessEvent(EventSource.ACHIEVE, analysisProcessBean, map).apply {
            this.processGroup = "AnalysisProcessEvent"
        }
    }

    /**
     * 是否是热云打点
     */
    private fun isReYunEvent(processNode: Int): Boolean {
        return processNode in REYUN_EVENT_START..REYUN_EVENT_END
    }

    /**
     * 是否是头条打点
     */
    private fun isTouTiaoEvent(processNode: Int): Boolean {
        return processNode in TOUTIAO_EVENT_START..TOUTIAO_EVENT_END
    }

    /**
     * 是否是快手打点
     */
    private fun isKuaiShouEvent(processNode: Int): Boolean {
        return processNode in KUAISHOU_EVENT_START..KUAISHOU_EVENT_END
    }

    /**
     * 是否是广点通打点
     */
    private fun isGDTEvent(processNode: Int): Boolean {
        return processNode in GDT_EVENT_START..GDT_EVENT_END
    }
}

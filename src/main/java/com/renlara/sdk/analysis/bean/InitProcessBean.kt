/*
 * Defines the initialization-stage markers as shared ProcessBean instances, each pairing a
 * snake_case key, a Chinese label and an integer.
 */
package com.renlara.sdk.analysis.bean

import com.renlara.sdk.data.bean.ProcessBean

/**
 * The integers follow declaration order: 12000 start, privacy 12100 and 12900 inside, 13000 end.
 */
object InitProcessBean {
    /**
     * Road7初始化开始
     */
    val PROCESS_ROAD7_INIT_START = ProcessBean("road7_init_start", "road7_初始化_开始", 12000)

    /**
     * Road7隐私协议开始
     */
    val PROCESS_ROAD7_PRIVACY_START = ProcessBean("road7_privacy_start", "road7_隐私协议_开始", 12100)

    /**
     * Road7隐私协议结束
     */
    val PROCESS_ROAD7_PRIVACY_END = ProcessBean("road7_privacy_end", "road7_隐私协议_结束", 12900)

    /**
     * Road7初始化结束
     */
    val PROCESS_ROAD7_INIT_END = ProcessBean("road7_init_end", "road7_初始化_结束", 13000)


}

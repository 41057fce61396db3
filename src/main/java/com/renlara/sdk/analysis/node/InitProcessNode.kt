package com.renlara.sdk.analysis.node

/**
 * 过程节点类型
 *
 */
object InitProcessNode {

    // Init
    /**
     * 开始初始化
     */
    const val ROAD7_INIT_START = 12000

    /**
     * 开始隐私政策
     */
    const val ROAD7_PRIVACY_START = 12100


    /**
     * 结束隐私政策
     */
    const val ROAD7_PRIVACY_END = 12900

    /**
     * 结束初始化
     */
    const val ROAD7_INIT_END = 13000
}

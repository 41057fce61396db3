package com.renlara.sdk.analysis.node

/**
 * 过程节点类型
 *
 */
object PayProcessNode {

    // Pay
    /**
     * 开始支付
     */
    const val ROAD7_PAY_START = 55100

    /**
     * 结束支付
     */
    const val ROAD7_PAY_END = 55900
}

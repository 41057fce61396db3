/*
 * Maps a pay-stage node code, 55100 or 55900, to its PayProcessBean constant, or to null for any
 * other code.
 */
package com.renlara.sdk.analysis.helper

import com.renlara.sdk.analysis.bean.PayProcessBean
import com.renlara.sdk.analysis.node.PayProcessNode
import com.renlara.sdk.data.bean.ProcessBean

object PayProcessHelper {

    /**
     * 根据类型返回对应的 bean
     */
    fun getPayProcessBean(node: Int): ProcessBean? {
        // Any code in between, such as 55500, yields null.
        return when (node) {
            PayProcessNode.ROAD7_PAY_START -> PayProcessBean.PROCESS_ROAD7_PAY_START
            PayProcessNode.ROAD7_PAY_END -> PayProcessBean.PROCESS_ROAD7_PAY_END
            else -> null
        }
    }
}

/*
 * Maps an init-stage node code from InitProcessNode to its ProcessBean constant, or to null for
 * any code it does not list.
 */
package com.renlara.sdk.analysis.helper

import com.renlara.sdk.analysis.bean.InitProcessBean
import com.renlara.sdk.analysis.node.InitProcessNode
import com.renlara.sdk.data.bean.ProcessBean

object InitProcessHelper {

    /**
     * 根据类型返回对应的 bean
     */
    fun getInitProcessBean(node: Int): ProcessBean? {
        // Codes match by Int equality, so 12500, which lies between listed codes, yields null.
        return when (node) {
            InitProcessNode.ROAD7_INIT_START -> InitProcessBean.PROCESS_ROAD7_INIT_START
            InitProcessNode.ROAD7_PRIVACY_START -> InitProcessBean.PROCESS_ROAD7_PRIVACY_START


            InitProcessNode.ROAD7_PRIVACY_END -> InitProcessBean.PROCESS_ROAD7_PRIVACY_END
            InitProcessNode.ROAD7_INIT_END -> InitProcessBean.PROCESS_ROAD7_INIT_END
            else -> null
        }
    }
}

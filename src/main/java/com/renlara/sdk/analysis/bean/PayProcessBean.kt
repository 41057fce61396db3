/*
 * Defines the payment start and end markers as shared ProcessBean instances.
 */
package com.renlara.sdk.analysis.bean

import com.renlara.sdk.data.bean.ProcessBean

/**
 * The values 55100 and 55900 enclose the payment stage.
 */
object PayProcessBean {


    /**
     * Road7支付开始
     */
    val PROCESS_ROAD7_PAY_START = ProcessBean("road7_pay_start", "road7_支付开始", 55100)

    /**
     * Road7支付结束
     */
    val PROCESS_ROAD7_PAY_END = ProcessBean("road7_pay_end", "road7_支付结束", 55900)

}

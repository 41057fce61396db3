/*
 * Payment outcome callback: finish with a PayResultBean, cancel, or failure with a nullable
 * message.
 */
package com.renlara.sdk.interfaces

import com.renlara.sdk.function.pay.bean.PayResultBean

interface PayCallBack: SDKCallBack {
    fun payFinish(payResultBean: PayResultBean)

    fun payCancel()

    fun payFail(msg : String?)
}

/*
 * Sends the token, operator and opToken from a Mob SecVerify VerifyResult, together with the
 * network operator, to the one-click-login decrypt endpoint. The reply is read as a MobTelBean.
 */
package com.renlara.sdk.function.account.request

import com.mob.secverify.datatype.VerifyResult
import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.MobTelBean

/**
 * No dialog is passed, so this request runs without one.
 */
class MobVerifyRequest(private val verifyResult: VerifyResult) : CommonRequest<MobTelBean>(null) {
    override fun getUrl(): String = "user-service/road7/user/one/click/login/decrypt"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["isp"] = NetWorkUtil.getNetOperator()
        map["token"] = verifyResult.token
        map["operator"] = verifyResult.operator
        map["opToken"] = verifyResult.opToken
        sign(map)
        return map
    }
}

package com.renlara.sdk.function.pay.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.pay.bean.PayBean

/**
 * Adds the user, the product and the role of one pay to the shared params.
 */
internal fun MutableMap<String, Any?>.putPayBean(payBean: PayBean): MutableMap<String, Any?> {
    this["userId"] = AccountManager.userId
    this["gameUserId"] = AccountManager.loginInfo?.gameUserId
    this["gameOrderId"] = payBean.gameOrderId
    this["productId"] = payBean.productId
    this["productName"] = payBean.productName
    this["money"] = payBean.money
    this["currency"] = payBean.currency
    payBean.roleBean?.let {
        this["roleId"] = it.roleId
        this["roleName"] = it.roleName
        this["roleLevel"] = it.roleLevel
        this["gameZoneId"] = it.gameZoneId
    }
    this["isp"] = NetWorkUtil.getNetOperator()
    this["report"] = ReadProperties.getProperties("game_id.properties")
    return this
}

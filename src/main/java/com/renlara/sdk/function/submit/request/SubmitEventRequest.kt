/*
 * Builds the parameters for submitting role data of a given type: the mergeMap base gets the role
 * fields, the network carrier and a game_id.properties value, then is passed to sign.
 */
package com.renlara.sdk.function.submit.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.submit.bean.GameRoleBean

class SubmitEventRequest(
    private val type: Int,
    private val gameRoleBean: GameRoleBean,
    private val exInfo: String?
) : CommonRequest<Any>() {
    override fun getUrl(): String? = "extend-sdk/road7/game/roleinfo/submit"

    override fun getParams(): Map<String, Any> {
        val params = mergeMap()
        // Null role fields become empty strings, so every key is always present; level and
        // gameUserId are stored unchanged.
        params["userId"] = gameRoleBean.userId ?: ""
        params["type"] = type
        params["roleId"] = gameRoleBean.roleId ?: ""
        params["roleName"] = gameRoleBean.roleName ?: ""
        params["level"] = gameRoleBean.roleLevel
        params["vipLevel"] = gameRoleBean.vipLevel ?: ""
        params["roleCreateTime"] = gameRoleBean.createRoleTime ?: ""
        params["gameZoneId"] = gameRoleBean.gameZoneId ?: ""
        params["gameUserId"] = gameRoleBean.gameUserId
        params["exInfo"] = exInfo ?: ""
        params["isp"] = NetWorkUtil.netOperator
        params["report"] = ReadProperties.getProperties("game_id.properties")
        // sign is called last, after every entry, including report, is in place.
        sign(params)
        return params
    }
}

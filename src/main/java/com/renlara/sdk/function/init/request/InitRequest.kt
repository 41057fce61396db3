/*
 * Describes the SDK config init call, whose reply is read as an InitBean, shown with no dialog.
 */
package com.renlara.sdk.function.init.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.init.bean.InitBean

class InitRequest : CommonRequest<InitBean>(null) {

    override fun getUrl(): String = "config-sdk/road7/config/init"

    /**
     * Builds the same params as the activation report: merged common map, network operator and
     * game_id.properties, then signed.
     */
    override fun getParams(): Map<String, Any> {
            val map = mergeMap()
            map["isp"] = NetWorkUtil.getNetOperator()
            map["report"] = ReadProperties.getProperties("game_id.properties")
            sign(map)
            return map
        }
}

/*
 * Describes the device activation report call, with no dialog and no typed reply; its params are
 * the merged common map plus operator and game_id.properties values, signed last.
 */
package com.renlara.sdk.function.init.request

import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest

class ActiveRequest : CommonRequest<Any>(null) {

    override fun getUrl(): String = "extend-sdk/road7/report/device/activation"

    override fun getParams(): Map<String, Any> {
            val map = mergeMap()
            map["isp"] = NetWorkUtil.getNetOperator()
            map["report"] = ReadProperties.getProperties("game_id.properties")
            sign(map)
            return map
        }
}

/*
 * Builds the parameters for the installed-app report: the mergeMap base gets both caller strings
 * and a value read from game_id.properties, then is passed to sign before return.
 */
package com.renlara.sdk.function.submit.request

import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest

class SubmitAppRequest(
    private val info: String, private val exInfo: String
) : CommonRequest<Any>() {
    override fun getUrl(): String? = "extend-sdk/road7/report/user/installed/app/info"

    override fun getParams(): Map<String, Any> {
        val map = mergeMap()
        map["appInfo"] = info
        map["exInfo"] = exInfo
        map["report"] = ReadProperties.getProperties("game_id.properties")
        sign(map)
        return map
    }
}

/*
 * Checks a user name as the first step of the forgotten-password flow. The device identifiers are
 * sent along, and the reply is parsed as a CheckUserBean.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.common.utils.DeviceUtil
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.CheckUserBean

class CheckUserRequest(private val userName: String, dialog: Dialog) : CommonRequest<CheckUserBean>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/forget/password/userCheck"

    /**
     * The map starts empty, and sign is called only after all four fields are set.
     */
    override fun getParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["deviceNo"] = DeviceUtil.getImei()
        map["device"] = DeviceUtil.getDeviceInfo()
        map["userName"] = userName
        sign(map)
        return map
    }
}

/*
 * Sends a password setting request for a user. It includes device identifiers from DeviceUtil and
 * the verification code held in userInfo.verifyBean.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.common.utils.DeviceUtil
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.UserInfo

class ChangePasswordRequest(private val userInfo: UserInfo, dialog: Dialog) : CommonRequest<Any>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/password/setting"

    override fun getParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["appId"] = SDKConfig.getAppId()
        map["deviceNo"] = DeviceUtil.getImei()
        map["device"] = DeviceUtil.getDeviceInfo()
        map["verifyCode"] = userInfo.verifyBean.verifyCode
        map["userName"] = userInfo.userName
        // The password is read from pwd, not from the password field.
        map["password"] = userInfo.pwd
        map["telephone"] = userInfo.telephone
        sign(map)
        return map
    }
}

/*
 * Submits a real name and ID number for verification and expects an AuthInfo back. appId and
 * packageId from SDKConfig go into a fresh HashMap rather than one from mergeMap().
 */
package com.renlara.sdk.function.auth.request

import android.app.Dialog
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.auth.bean.AuthInfo
import java.util.HashMap

internal class RealNameAuthRequest(private val userName: String, private val name: String, private val identity: String,dialog: Dialog) : CommonRequest<AuthInfo>(dialog) {
    override fun getUrl(): String = "user-sdk/road7/user/verified"

    override fun getParams(): HashMap<String, Any> {
            val hashMap = HashMap<String, Any>()
            hashMap["appId"] = SDKConfig.getAppId()
            hashMap["packageId"] = SDKConfig.getPackageId()
            hashMap["userName"] = userName
            hashMap["name"] = name
            // The identity constructor argument is sent as idCard.
            hashMap["idCard"] = identity
            sign(hashMap)
            return hashMap
        }

}

/*
 * Builds the request that upgrades a visitor or silent account to a bound account. It returns an
 * AccountBean and has isCustomResult set to true. Parameters start from mergeMap, then take the
 * verification code, the current identity and the new credentials. sign is called only after all
 * of them are set.
 */
package com.renlara.sdk.function.account.request

import android.app.Dialog
import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.account.bean.AccountBean
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.ui.content.fragmentcontent.accountupdate.BindAccountType

class AccountUpdateRequest(private val userInfo: UserInfo, private val bindAccountType: BindAccountType, dialog: Dialog?) : CommonRequest<AccountBean>(dialog) {
    override fun isCustomResult(): Boolean = true

    override fun getUrl(): String = "user-sdk/road7/user/visitor/account/upgrade"

    override fun getParams(): MutableMap<String, Any?> {
        val map = mergeMap()
        map["bindType"] = getBindType()
        map["verifyType"] = userInfo.verifyBean.verifyType
        map["verifyCode"] = userInfo.verifyBean.verifyCode
        // The existing user name goes in as visitorUserName, while the new userName field on the
        // next lines comes from telephone.
        map["visitorUserName"] = userInfo.userName
        map["sdkLoginToken"] = userInfo.sdkLoginToken
        map["userId"] = userInfo.userId
        // userName and telephone are both filled from userInfo.telephone.
        map["userName"] = userInfo.telephone
        map["password"] = userInfo.pwd
        map["telephone"] = userInfo.telephone
        map["userChannel"] = 0
        map["isp"] = NetWorkUtil.getNetOperator()
        map["report"] = ReadProperties.getProperties("game_id.properties")
        sign(map)
        return map
    }

    /**
     * Maps the account kind and bind choice to a code: visitor with REGISTER gives 0 and otherwise
     * 1, silent with REGISTER gives 2 and otherwise 3, and any other userType gives -1.
     */
    private fun getBindType() = when (userInfo.userType) {
        UserInfo.USER_TYPE_VISITOR -> if (bindAccountType == BindAccountType.REGISTER) 0 else 1
        UserInfo.USER_TYPE_SILENCE -> if (bindAccountType == BindAccountType.REGISTER) 2 else 3
        else -> -1
    }
}

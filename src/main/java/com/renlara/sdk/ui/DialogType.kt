/*
 * Serializable dialog descriptor: a UIType plus back and auto-login flags, both false by default,
 * and optional UserInfo or WebInfo.
 */
package com.renlara.sdk.ui

import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.ui.content.WebInfo
import java.io.Serializable

class DialogType(var uiType: UIType) : Serializable {
    var isShowBack = false
    var isAutoLogin = false
    var userInfo: UserInfo? = null
    var webInfo: WebInfo? = null

    enum class UIType {
        LOGIN,
        PERSONAL_CENTER,
        WEB,
        AUTH,
    }
}

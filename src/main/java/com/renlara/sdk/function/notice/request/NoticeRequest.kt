/*
 * Describes the notice list call, whose reply is read as a list of NoticeBean while the given
 * dialog is passed to the common request.
 */
package com.renlara.sdk.function.notice.request

import android.app.Dialog
import com.renlara.sdk.common.utils.DateUtil
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.config.StaticConfig
import com.renlara.sdk.function.CommonRequest
import com.renlara.sdk.function.notice.bean.NoticeBean
import java.util.Locale

class NoticeRequest(dialog: Dialog) : CommonRequest<List<NoticeBean>>(dialog) {

    override fun getUrl(): String = "extend-sdk/road7/extend/notice/list"

    override fun getParams(): HashMap<String, Any> {
            // Starts from an empty HashMap, not mergeMap as the init requests do, so only the
            // fields set here are sent before signing.
            val map = HashMap<String, Any>()
            map["appId"] = SDKConfig.getAppId()
            map["source"] = StaticConfig.SOURCE_ANDROID
            map["packageId"] = SDKConfig.getPackageId()
            map["type"] = 1
            // Joins language and country with a dash, so an English US default locale gives
            // "en-US", and a locale with no country gives "en-".
            map["language"] = "${Locale.getDefault().language}-${Locale.getDefault().country}"
            map["clientTime"] = DateUtil.getCurrentTimeFormat()
            sign(map)
            return map
        }
}

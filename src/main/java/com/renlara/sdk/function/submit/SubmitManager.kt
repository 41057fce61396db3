package com.renlara.sdk.function.submit

import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.cache.ApplicationCache
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.function.submit.bean.SubmitExtraDataParams
import com.renlara.sdk.function.submit.request.SubmitAppRequest
import com.renlara.sdk.function.submit.request.SubmitEventRequest
import com.renlara.sdk.utils.Util

/**
 * 游戏数据上报
 */
object SubmitManager {

    private val logCallBack = object : RequestCallBack<Any> {
        override fun onSuccess(data: Any?) {
        }

        override fun onFailure(code: Int, message: String?) {
            LogUtil.e("上报失败---code:$code,message:$message")
        }
    }

    @JvmStatic
    fun submit(params: SubmitExtraDataParams, ext: String?) {
        val role = params.roleParams ?: return
        SubmitEventRequest(params.code, role, ext).enqueue(logCallBack)
    }

    /**
     * Reports the installed apps when init turned it on, and only inside its hours.
     */
    fun submitAppInfo(exInfo: String) {
        val cache = BaseCache.getInstance()
        if (cache.get("is_app_list_report_flag", false) != true) {
            return
        }
        val startTime = cache.get("appListReportStartTime", null) as? Int ?: return
        val endTime = cache.get("appListReportEndTime", null) as? Int ?: return
        if (Util.belongCalendar(startTime, endTime)) {
            val context = ApplicationCache.getInstance().applicationContext
            SubmitAppRequest(Util.getInstalledAppListString(context), exInfo).enqueue(logCallBack)
        }
    }
}

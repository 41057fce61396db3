package com.renlara.sdk.utils

import android.content.pm.PackageManager
import com.renlara.sdk.common.cache.ApplicationCache

object MetaDataUtil {
    /**
     * Returns null when the key is absent, when the app declares no meta-data, when its value is
     * not a String, or when the package lookup fails.
     */
    fun getMetaDataValue(name: String): String? {
        var metaData: String? = null
        try {
            val context = ApplicationCache.getInstance().applicationContext
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            metaData = info.metaData?.getString(name)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return metaData
    }
}

/*
 * Returns the SDK version read from the qudao_sdk_version.properties asset of the application held
 * by Road7Platform.
 */
package com.renlara.sdk.utils

import com.renlara.sdk.Road7Platform
import java.io.InputStreamReader
import java.util.Properties

object SDKVersionUtil {

    /**
     * 读取assets中的properties配置文件，获取SDK版本号
     */
    @JvmStatic
    fun getSDKVersion(): String {
        val assetManager = Road7Platform.getInstance().application.assets
        val confFile = "qudao_sdk_version.properties"
        val conf = Properties()
        InputStreamReader(assetManager.open(confFile), "utf-8").use { conf.load(it) }
        // A missing SDK_VERSION key gives the text "null", not a null value.
        return "${conf.get("SDK_VERSION")}"
    }

}

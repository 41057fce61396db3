package com.renlara.sdk.utils

import com.renlara.sdk.common.net.DeviceInfoManager

object OperatorUtils {

    /**
     * The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other or none.
     */
    @JvmStatic
    fun getCellularOperatorType(): Int = when (DeviceInfoManager.getInstance().providersName) {
        "中国移动" -> 1
        "中国联通" -> 2
        "中国电信" -> 3
        else -> 0
    }
}

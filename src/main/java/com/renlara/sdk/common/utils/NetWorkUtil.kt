/*
 * Reports connectivity, network type, signal level and carrier name for the application context
 * held by ApplicationCache. It also starts or stops the network change logging in
 * NetworkChangeManager. Every query goes through capabilities, which returns null when there is no
 * service or no active network. In that case the checks report not connected or NETWORK_NONE.
 */
package com.renlara.sdk.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.renlara.sdk.common.cache.ApplicationCache
import com.renlara.sdk.common.net.DeviceInfoManager
import com.renlara.sdk.common.net.NetworkChangeManager

/**
 * 网络状态
 */
object NetWorkUtil {

    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2

    private val context: Context
        get() = ApplicationCache.getInstance().applicationContext

    private fun capabilities(): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    @JvmStatic
    fun isNetworkConnect(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnect(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * NETWORK_NONE、NETWORK_WIFI 或 NETWORK_MOBILE
     */
    @JvmStatic
    fun getNetworkState(): Int {
        val caps = capabilities() ?: return NETWORK_NONE
        // Wi-Fi wins when a network reports both transports. Other transports, such as Ethernet,
        // fall to NETWORK_NONE.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
            else -> NETWORK_NONE
        }
    }

    /**
     * 信号等级 0-4：Wi-Fi 取 WifiManager 的等级，移动网络取 MobileUtil 监听到的等级
     */
    @JvmStatic
    fun getSignalLevel(networkState: Int): Int {
        return when (networkState) {
            NETWORK_WIFI -> {
                val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager? ?: return 0
                // Buckets the RSSI into 5 levels, 0 to 4.
                WifiManager.calculateSignalLevel(wifi.connectionInfo.rssi, 5)
            }
            // MobileUtil's level is clamped to at least 0, so a negative value reads as 0.
            NETWORK_MOBILE -> maxOf(MobileUtil.getSignalLevel(), 0)
            else -> 0
        }
    }

    @JvmStatic
    fun getNetOperator(): String = DeviceInfoManager.getInstance().providersName

    @JvmStatic
    val netOperator: String
        @JvmName("netOperatorValue") get() = getNetOperator()

    @JvmStatic
    fun addNetworkChangeListener() {
        NetworkChangeManager.getInstance().init(context)
    }

    @JvmStatic
    fun removeNetworkChangeListener() {
        NetworkChangeManager.getInstance().release()
    }
}

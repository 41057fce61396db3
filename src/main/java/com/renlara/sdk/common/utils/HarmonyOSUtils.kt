/*
 * Detects a Huawei HarmonyOS device and reads its brand and version by reflection on vendor and
 * hidden platform classes, so the code compiles and runs on any Android build. Each method fails
 * soft: a missing class or method yields false, an empty string or "-1" rather than an exception.
 */
package com.renlara.sdk.common.utils

import android.annotation.SuppressLint
import android.text.TextUtils

/**
 * 鸿蒙系统工具类
 */
object HarmonyOSUtils {
    //Harmony关键字
    private const val HARMONYOSKEY = "harmony"


    /**
     * 华为鸿蒙操作系统，OSKEY为harmony
     *
     * @return true if harmonyos else false
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun isHarmonyOS(): Boolean {
        return try {
            val buildClassEx = Class.forName("com.huawei.system.BuildEx")
            // getOsBrand is called as a static method, so the Class object passed to invoke is an
            // ignored receiver.
            val osBrand = buildClassEx.getMethod("getOsBrand").invoke(buildClassEx)
            // A null brand fails the String cast and lands in the catch, giving false.
            HARMONYOSKEY.equals(osBrand as String, ignoreCase = true)
        } catch (e: Exception) {
            e.fillInStackTrace()
            false
        }

    }

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getOsBrandName(): String {
        return try {
            val clz = Class.forName("com.huawei.system.BuildEx")
            clz.getMethod("getOsBrand").invoke(clz) as String
        } catch (throwable: Throwable) {
            throwable.fillInStackTrace()
            ""
        }

    }

    /**
     * 产品鸿蒙系统版本
     *
     * @return 系统版本，获取失败或为空时返回 "-1"
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getOsVersion(): String {
        return try {
            @SuppressLint("PrivateApi") val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getDeclaredMethod("get", String::class.java)
            // An unset property comes back empty, which the next line maps to "-1".
            val value = method.invoke(spClz, "hw_sc.build.platform.version") as String
            if (!TextUtils.isEmpty(value)) value else "-1"
        } catch (throwable: Throwable) {
            throwable.fillInStackTrace()
            "-1"
        }

    }


}

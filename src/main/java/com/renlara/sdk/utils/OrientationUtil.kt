/*
 * Keeps a process-wide landscape flag and applies it to SDK activities. It also sets up their
 * status bar through the NotchBar builder. setOrientation reads the flag when called, so
 * setLandscape must come first. Otherwise the default, false, gives portrait.
 */
package com.renlara.sdk.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import com.renlara.logcat.LogUtil
import com.renlara.notch.BarHide
import com.renlara.notch.NotchBar
import com.renlara.notch.OnBarListener

/**
 * 横竖屏
 */
object OrientationUtil {
    /**
     * Shared by every caller in the process; it starts false.
     */
    private var isLandscape: Boolean = false

    fun setLandscape(isLandscape: Boolean) {
        LogUtil.e("横屏：$isLandscape")
        OrientationUtil.isLandscape = isLandscape
    }

    fun isLandscape(): Boolean {
        return isLandscape
    }

    fun setOrientation(activity: Activity) {
        // On API 26 alone, the flag is ignored. SCREEN_ORIENTATION_BEHIND follows the orientation
        // of the activity beneath.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            LogUtil.d("8.0设置自适应")
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            if (isLandscape) {
                LogUtil.d("设置sdk横屏")
                // The sensor variants let the device turn between the two landscape, or two
                // portrait, directions.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                LogUtil.d("设置sdk竖屏")
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    /**
     * 初始化状态栏透明和沉浸
     */
    fun initTranslucentStatusBar(activity: Activity) {
        NotchBar.with(activity)
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**
     * 初始化状态栏View隐藏
     */
    fun initStatusBarView(activity: Activity, view: Int, adjustView: OnBarListener? = null) {
        NotchBar.with(activity)
            .statusBarView(view)
            .keyboardEnable(true)
            .setOnBarListener(adjustView)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }
}

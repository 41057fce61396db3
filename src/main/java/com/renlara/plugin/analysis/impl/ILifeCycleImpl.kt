/*
 * Activity create, resume and pause callbacks that GameEventProxy passes on to channels
 * implementing them.
 */
package com.renlara.plugin.analysis.impl

import android.app.Activity

interface ILifeCycleImpl {
    /**
     * 页面创建
     */
    fun onAnalysisCreate(activity: Activity)

    /**
     * 页面Resume
     */
    fun onAnalysisResume(activity: Activity)

    /**
     * 页面pause
     */
    fun onAnalysisPause(activity: Activity)
}

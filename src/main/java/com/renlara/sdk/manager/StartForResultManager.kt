package com.renlara.sdk.manager

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.util.SparseArray

/**
 * Starts an activity for its result and hands the result to a callback, through a fragment with
 * no view added to the starting activity.
 */
class StartForResultManager private constructor() {

    private var activity: Activity? = null
    private var target: Class<*>? = null

    fun from(activity: Activity): StartForResultManager = apply { this.activity = activity }

    fun to(target: Class<*>): StartForResultManager = apply { this.target = target }

    fun startForResult(callback: CallbackAdapter) {
        val activity = activity ?: return
        val fragmentManager = activity.fragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG) as ResultFragment? ?: ResultFragment().also {
            fragmentManager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
        fragment.start(Intent(activity, target), callback)
    }

    open class CallbackAdapter {
        open fun onActivityResult(resultCode: Int, data: Intent?) {
        }
    }

    class ResultFragment : Fragment() {
        private val callbacks = SparseArray<CallbackAdapter>()
        private var nextRequestCode = 1

        fun start(intent: Intent, callback: CallbackAdapter) {
            val requestCode = nextRequestCode++
            callbacks.put(requestCode, callback)
            startActivityForResult(intent, requestCode)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val callback = callbacks.get(requestCode) ?: return
            callbacks.remove(requestCode)
            callback.onActivityResult(resultCode, data)
        }
    }

    companion object {
        private const val TAG = "StartForResultManager"

        @JvmStatic
        fun get(): StartForResultManager = StartForResultManager()
    }
}

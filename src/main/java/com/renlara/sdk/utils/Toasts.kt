package com.renlara.sdk.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.renlara.sdk.common.utils.UiThread

/**
 * Short toasts on the main thread, from any thread; nothing shows before init or for an empty text.
 */
object Toasts {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun show(message: String?) {
        val context = context ?: return
        if (message.isNullOrEmpty()) {
            return
        }
        UiThread.run { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * 0, the id of a string that is not there, shows nothing.
     */
    @JvmStatic
    fun show(@StringRes resId: Int) {
        val context = context ?: return
        if (resId != 0) {
            show(context.getString(resId))
        }
    }
}

package com.renlara.sdk.utils

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands a page's file inputs to the screen that shows it.
 */
open class Road7WebChromeClient : WebChromeClient() {

    private var openFileChooserCallBack: OpenFileChooserCallBack? = null

    fun setOpenFileChooserCallBack(callBack: OpenFileChooserCallBack) {
        openFileChooserCallBack = callBack
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        val callBack = openFileChooserCallBack ?: return false
        callBack.showFileChooserCallBack(filePathCallback, fileChooserParams)
        return true
    }

    interface OpenFileChooserCallBack {
        fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?, acceptType: String?)

        fun showFileChooserCallBack(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?)
    }
}

/*
 * Callbacks that RealNameAuthView fires when the name or ID-number text reaches set lengths.
 */
package com.renlara.sdk.widgets

/**
 * 实名认证页面EditText焦点改变监听事件
 */
//实名监听事件接口
interface OnRealNameEditTextFocusChangeListener {
    fun onRealNameFocusChange()

    fun onIdentityFocusChange()
}

/*
 * Two no-argument callbacks, one for the verification-code field and one for the phone field.
 */
package com.renlara.sdk.widgets

/**
 * 手机号与验证码EditText焦点改变监听事件
 */
interface OnVerifyCodeFocusChangeListener {
    fun onVerifyCodeFocusChange()

    fun onPhoneFocusChange()
}

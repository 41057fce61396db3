/*
 * Single callback that receives the new checked state of a user-agreement control.
 */
package com.renlara.sdk.widgets

/**
 * 用户协议的选中监听器
 */
interface OnAgreementCheckedChangeListener {
    fun onCheckedChanged(checked: Boolean)
}

package com.renlara.sdk.widgets

interface VerifyCodeViewClickListener {
    fun sendVerifyCode(phoneNumber: String)
}

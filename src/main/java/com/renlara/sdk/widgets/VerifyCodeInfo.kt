package com.renlara.sdk.widgets

data class VerifyCodeInfo(val phoneNumber: String, val verifyCode: String)

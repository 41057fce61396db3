package com.renlara.sdk.function.account.bean

import java.io.Serializable

/**
 * verifyType 2 sends a phone code (or the one-click token) as verifyCode; 0 sends none.
 */
data class VerifyBean(var verifyType: Int = 0, var verifyCode: String? = null) : Serializable

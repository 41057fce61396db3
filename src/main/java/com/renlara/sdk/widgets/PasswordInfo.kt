package com.renlara.sdk.widgets

/**
 * The two passwords of PasswordView: the old (or first) and the new (or repeated) one.
 */
data class PasswordInfo(val password1: String, val password2: String)

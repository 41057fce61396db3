package com.renlara.sdk.widgets

data class AccountInfo(val account: String, val password: String)

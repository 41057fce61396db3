package com.renlara.sdk.widgets

/**
 * What AccountView takes: a login (laxer account characters) or a new account.
 */
enum class AccountType {
    LOGIN,
    REGISTER
}

/*
 * Carries one optional contact string, null by default.
 */
package com.renlara.sdk.function.account.bean

data class CheckUserBean(var contact: String? = null)

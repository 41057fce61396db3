/*
 * Holds one nullable uuid value, which is null by default.
 */
package com.renlara.sdk.function.account.bean

data class CheckCodeBean(var uuid: String? = null)

/*
 * Called by AccountView when a LOGIN-mode edit leaves a field with six or more characters.
 */
package com.renlara.sdk.widgets

interface OnAccountEditTextFocusChangeListener {
    fun onAccountFocusChange()

    fun onPasswordFocusChange()
}

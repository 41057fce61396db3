/*
 * Callback contract with a single privacy-agreed notification, extending SDKCallBack.
 */
package com.renlara.sdk.interfaces

interface IPrivacyCallBack : SDKCallBack {
    fun onPrivacyAgreed()
}

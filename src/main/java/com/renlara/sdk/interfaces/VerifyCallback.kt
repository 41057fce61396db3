package com.renlara.sdk.interfaces

interface VerifyCallback : SDKCallBack {
    /**
     * age is 0 while the check is still in progress.
     */
    fun finish(age: Int)

    fun fail(code: Int, msg: String?)
}

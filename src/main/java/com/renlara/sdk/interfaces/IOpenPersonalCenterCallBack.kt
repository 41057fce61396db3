package com.renlara.sdk.interfaces

fun interface IOpenPersonalCenterCallBack : SDKCallBack {
    /**
     * Sent when the personal center closes: 1 nothing changed, 0 real-name done, 2 guest bound,
     * 3 phone bound.
     */
    fun onResult(code: Int)
}

package com.renlara.sdk.interfaces

interface ResultCallBack {
    /**
     * A non-null result is success; a failure passes null with the code and message.
     */
    fun onResult(result: Any? = null, code: Int = 0, message: String? = null)
}

package com.renlara.sdk.interfaces

interface InitCallBack : SDKCallBack {
    fun initSuccess()

    /**
     * code 2: the server refused init; code 6: setting up after init threw.
     */
    fun initFail(code: Int, msg: String?)
}

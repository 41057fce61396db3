package com.renlara.sdk.widgets

interface RealNameAuthViewClickListener {
    /** 打开实名认证说明 */
    fun onAuthDescribeClick(url: String)

    fun onRealNameAuth(name: String, identity: String)
}

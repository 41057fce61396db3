package com.renlara.sdk.function.submit.bean

class AppPackageInfo {
    var appName: String? = null
    var appPackageName: String? = null
    var appVersion: String? = null
}

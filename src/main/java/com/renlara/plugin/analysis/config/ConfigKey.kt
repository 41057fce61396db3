/*
 * String constants in two groups: config key names for each channel's app ID, secret key and app
 * name, then display names for the same four channels.
 */
package com.renlara.plugin.analysis.config

object ConfigKey {
    /**
     * 热云
     */
    const val REYUN_APP_ID = "reyunAppId"
    /**
     * 广点通
     */
    const val GDT_APP_ID = "gdtAppId"
    const val GDT_APP_SECRET_KEY = "gdtAppSecretKey"

    /**
     * 头条
     */
    const val TOUTIAO_APP_ID = "toutiaoAppId"
    /**
     * 快手
     */
    const val KW_APP_ID = "kwAppId"
    const val KW_APP_NAME = "kwAppName"

    /**
     * 热云
     */
    const val CHANNEL_REYUN = "ReYun"
    /**
     * 广点通
     */
    const val CHANNEL_GDT = "GDT"
    /**
     * 头条
     */
    const val CHANNEL_TOUTIAO = "TouTiao"
    /**
     * 快手
     */
    const val CHANNEL_KW = "KuaiShou"
}

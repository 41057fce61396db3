package com.renlara.sdk.analysis.node

/**
 * 过程节点类型
 *
 */
object LoginProcessNode {

    // Login
    /**
     * 开始登陆
     */
    const val ROAD7_LOGIN_START = 22000

    /**
     * 开始静默登陆
     */
    const val SILENT_LOGIN_START = 22200

    /**
     * 结束静默登陆
     */
    const val SILENT_LOGIN_END = 22400


    /**
     * 开始匹配登陆
     */
    const val AUTO_LOGIN_START = 22600

    /**
     * 结束匹配登陆
     */
    const val AUTO_LOGIN_END = 22800

    /**
     * 请求一键登录配置信息
     */
    const val ONE_KEY_LOGIN_KEY_SECRET = 23000

    /**
     * sim卡判断
     */
    const val ONE_KEY_LOGIN_SIM_CARD = 23100

    /**
     * 蜂窝数据判断
     */
    const val ONE_KEY_LOGIN_CELLULAR = 23200

    /**
     * 蜂窝信号判断
     */
    const val ONE_KEY_LOGIN_SIGNAL = 23350

    /**
     * 启动一键登陆动画
     */
    const val ONE_KEY_LOGIN_READY = 23500

    /**
     * 请求授权流程
     */
    const val ONE_KEY_LOGIN_AUTHOR_START = 23600

    /**
     * 授权完成
     */
    const val ONE_KEY_LOGIN_AUTHOR_END = 23700

    /**
     * 获取手机号
     */
    const val ONE_KEY_LOGIN_NUMBER_START = 23800

    /**
     * 手机号获取完成
     */
    const val ONE_KEY_LOGIN_NUMBER_END = 23900

    /**
     * 一键登陆开始（用户操作流程）
     */
    const val ONE_KEY_LOGIN_START = 24000

    /**
     * 一键登陆授权完成（用户操作流程）
     */
    const val ONE_KEY_LOGIN_END = 24200

    /**
     * 手机登陆界面准备好时
     */
    const val PHONE_LOGIN_READY = 24400

    /**
     * 手机登陆前，用户输入手机号
     */
    const val PHONE_LOGIN_PHONE_ENTER = 24500

    /**
     * 请求短信验证码时
     */
    const val PHONE_LOGIN_GET_CAPTCHA_START = 24600

    /**
     * 短信验证码请求完成
     */
    const val PHONE_LOGIN_GET_CAPTCHA_END = 24800

    /**
     * 手机登陆前，用户输入短信验证码
     */
    const val PHONE_LOGIN_CAPTCHA_ENTER = 24900

    /**
     * 手机验证码登陆开始（用户操作流程）
     */
    const val PHONE_LOGIN_START = 25000

    /**
     * 手机验证码登陆结束（用户操作流程）
     */
    const val PHONE_LOGIN_END = 25200

    /**
     * 自定义登陆准备好时
     */
    const val CUSTOM_LOGIN_READY = 25300

    /**
     * 自定义登录时，用户输入账号
     */
    const val CUSTOM_LOGIN_ACCOUNT_ENTER = 25400

    /**
     * 自定义登录时，用户输入密码
     */
    const val CUSTOM_LOGIN_PASSWORD_ENTER = 25500

    /**
     * 自定义登陆开始（用户操作流程）
     */
    const val CUSTOM_LOGIN_START = 25600

    /**
     * 自定义登陆结束（用户操作流程）
     */
    const val CUSTOM_LOGIN_END = 25700

    /**
     * 游客登陆开始（用户操作流程）
     */
    const val GUEST_LOGIN_START = 25800

    /**
     * 游客登陆结束（用户操作流程）
     */
    const val GUEST_LOGIN_END = 25900

    /**
     * 开始实名制（用户操作流程）
     */
    const val AUTH_START = 26000

    /**
     * 输入实名
     */
    const val AUTH_NAME_ENTER = 26100

    /**
     * 输入身份证号
     */
    const val AUTH_ID_ENTER = 26300

    /**
     * 开始实名认证
     */
    const val AUTH_CHECK_START = 26500

    /**
     * 结束实名认证
     */
    const val AUTH_CHECK_END = 26700

    /**
     * 结束实名制（用户操作流程）
     */
    const val AUTH_END = 26900

    /**
     * 结束登陆
     */
    const val ROAD7_LOGIN_END = 27000
}

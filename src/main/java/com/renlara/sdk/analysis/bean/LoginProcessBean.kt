/*
 * Defines the login-stage markers as shared ProcessBean instances held by one object, each built
 * from a "road7_"-prefixed snake_case key, a matching Chinese label and an integer. Markers come
 * in start/end or ready/enter groups for each login route: silent, auto, one-key, phone captcha,
 * custom account, guest, then real-name authentication. The integers rise strictly in declaration
 * order from 22000 to 27000, so the overall login start and end enclose every other login marker.
 * No value collides with the init markers (12000 to 13000) or the pay markers (55100 to 55900).
 * Because these are vals on an object, every reference yields the same instance.
 */
package com.renlara.sdk.analysis.bean

import com.renlara.sdk.data.bean.ProcessBean

/**
 * Within a route, sub-steps take values below that route's START. The one-key checks run from
 * 23000 (key secret) to 23900 (number redeemed), before ONE_KEY_LOGIN_START at 24000 and END at
 * 24200. The phone steps run from 24400 (ready) to 24900 (captcha entered), before
 * PHONE_LOGIN_START at 25000. Authentication runs from 26000 to 26900, just below LOGIN_END at
 * 27000. Gaps are uneven, for example 23200 to 23350 to 23500, so a new marker fits between
 * neighbours by taking an unused value in the gap. Keep the keys unique and the values increasing
 * so that numeric order still matches declaration order.
 */
object LoginProcessBean {
    /**
     * Road7登录开始
     */
    val PROCESS_ROAD7_LOGIN_START = ProcessBean("road7_login_start", "road7_登录_开始", 22000)

    /**
     * Road7静默登录开始
     */
    val PROCESS_ROAD7_SILENT_LOGIN_START = ProcessBean("road7_silentlogin_start", "road7_静默登录_开始", 22200)

    /**
     * Road7静默登录结束
     */
    val PROCESS_ROAD7_SILENT_LOGIN_END = ProcessBean("road7_silentlogin_end", "road7_静默登录_结束", 22400)

    /**
     * Road7自动登录开始
     */
    val PROCESS_ROAD7_AUTO_LOGIN_START = ProcessBean("road7_autologin_start", "road7_自动登录_开始", 22600)

    /**
     * Road7自动登录结束
     */
    val PROCESS_ROAD7_AUTO_LOGIN_END = ProcessBean("road7_autologin_end", "road7_自动登录_结束", 22800)

    /**
     * Road7一键登录 key secret正常
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_KEY_SECRET  = ProcessBean("road7_onekeylogin_keysecret_ok", "road7_一键登录_配置key正常", 23000)

    /**
     * Road7一键登录 sim卡正常
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_SIM_CARD  = ProcessBean("road7_onekeylogin_simcard_ok", "road7_一键登录_sim卡正常", 23100)

    /**
     * Road7一键登录 蜂窝移动数据开启
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_CELLULAR  = ProcessBean("road7_onekeylogin_cellular_ok", "road7_一键登录_移动数据开启", 23200)

    /**
     * Road7一键登录 信号强度正常
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_SIGNAL  = ProcessBean("road7_onekeylogin_signal_ok",  "road7_一键登录_信号强度正常", 23350)

    /**
     * Road7一键登录 就绪
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_READY = ProcessBean("road7_onekeylogin_ready", "road7_一键登录_就绪", 23500)

    /**
     * Road7一键登录 授权开始
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_AUTHOR_START  = ProcessBean("road7_onekeylogin_author_start", "road7_一键登录_授权_开始", 23600)

    /**
     * Road7一键登录 授权结束
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_AUTHOR_END = ProcessBean("road7_onekeylogin_author_end", "road7_一键登录_授权_结束", 23700)

    /**
     * Road7一键登录 兑换号码开始
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_NUMBER_START  = ProcessBean("road7_onekeylogin_redeemnumber_start", "road7_一键登录_兑换号码_开始", 23800)

    /**
     * Road7一键登录 兑换号码结束
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_NUMBER_END  = ProcessBean("road7_onekeylogin_redeemnumber_end", "road7_一键登录_兑换号码_结束", 23900)

    /**
     * Road7一键登录开始
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_START = ProcessBean("road7_onekeylogin_start", "road7_一键登录_开始", 24000)

    /**
     * Road7一键登录结束
     */
    val PROCESS_ROAD7_ONE_KEY_LOGIN_END = ProcessBean("road7_onekeylogin_end", "road7_一键登录_结束", 24200)


    /**
     * Road7手机号验证码登录就绪
     */
    val PROCESS_ROAD7_PHONE_LOGIN_READY = ProcessBean("road7_captcha_login_ready", "road7_手机号验证码登录_就绪", 24400)

    /**
     * Road7手机号验证码登录手机号输入
     */
    val PROCESS_ROAD7_PHONE_LOGIN_PHONE_ENTER = ProcessBean("road7_captcha_login_phone_enter", "road7_手机号验证码登录_手机号_输入", 24500)

    /**
     * Road7手机号验证码登录验证码请求开始
     */
    val PROCESS_ROAD7_PHONE_LOGIN_GET_CAPTCHA_START  = ProcessBean("road7_captcha_login_get_captcha_start", "road7_手机号验证码登录_获取验证码_开始", 24600)

    /**
     * Road7手机号验证码登录验证码请求结束
     */
    val PROCESS_ROAD7_PHONE_LOGIN_GET_CAPTCHA_END = ProcessBean("road7_captcha_login_get_captcha_end", "road7_手机号验证码登录_获取验证码_结束", 24800)

    /**
     * Road7手机号验证码登录验证码输入
     */
    val PROCESS_ROAD7_PHONE_LOGIN_CAPTCHA_ENTER  = ProcessBean("road7_captcha_login_captcha_enter", "road7_手机号验证码登录_验证码_输入", 24900)

    /**
     * Road7手机号验证码登录开始
     */
    val PROCESS_ROAD7_PHONE_LOGIN_START = ProcessBean("road7_captcha_login_start", "road7_手机号验证码登录_开始", 25000)

    /**
     * Road7手机号验证码登录结束
     */
    val PROCESS_ROAD7_PHONE_LOGIN_END = ProcessBean("road7_captcha_login_end", "road7_手机号验证码登录_结束", 25200)



    /**
     * Road7自定义账号登录就绪
     */
    val PROCESS_ROAD7_CUSTOM_LOGIN_READY = ProcessBean("road7_customlogin_ready", "road7_自定义账号登录_就绪", 25300)

    /**
     * Road7自定义账号登录账号输入
     */
    val PROCESS_ROAD7_CUSTOM_LOGIN_ACCOUNT_ENTER  = ProcessBean("road7_customlogin_account_enter", "road7_自定义账号登录_账号_输入", 25400)

    /**
     * Road7自定义账号登录密码输入
     */
    val PROCESS_ROAD7_CUSTOM_LOGIN_PASSWORD_ENTER = ProcessBean("road7_customlogin_password_enter", "road7_自定义账号登录_密码_输入", 25500)

    /**
     * Road7自定义账号登录开始
     */
    val PROCESS_ROAD7_CUSTOM_LOGIN_START  = ProcessBean("road7_customlogin_start", "road7_自定义账号登录_开始", 25600)

    /**
     * Road7自定义账号登录结束
     */
    val PROCESS_ROAD7_CUSTOM_LOGIN_END = ProcessBean("road7_customlogin_end", "road7_自定义账号登录_结束", 25700)



    /**
     * Road7游客登录开始
     */
    val PROCESS_ROAD7_GUEST_LOGIN_START = ProcessBean("road7_guestlogin_start", "road7_游客登录_开始", 25800)

    /**
     * Road7游客登录结束
     */
    val PROCESS_ROAD7_GUEST_LOGIN_END  = ProcessBean("road7_guestlogin_end", "road7_游客登录_结束", 25900)



    /**
     * Road7实名认证开始
     */
    val PROCESS_ROAD7_AUTH_START  = ProcessBean("road7_authentication_start", "road7_实名认证_开始", 26000)

    /**
     * Road7实名认证姓名输入
     */
    val PROCESS_ROAD7_AUTH_NAME_ENTER  = ProcessBean("road7_authentication_name_enter", "road7_实名认证_姓名_输入", 26100)

    /**
     * Road7实名认证身份证输入
     */
    val PROCESS_ROAD7_AUTH_ID_ENTER  = ProcessBean("road7_authentication_id_enter", "road7_实名认证_身份证_输入", 26300)
    /**
     * Road7实名认证认证开始
     */
    val PROCESS_ROAD7_AUTH_CHECK_START  = ProcessBean("road7_authentication_checkstart", "road7_实名认证_认证开始", 26500)
    /**
     * Road7实名认证认证结果
     */
    val PROCESS_ROAD7_AUTH_CHECK_END  = ProcessBean("road7_authentication_checkend", "road7_实名认证_认证结果", 26700)
    /**
     * Road7实名认证结束
     */
    val PROCESS_ROAD7_AUTH_END  = ProcessBean("road7_authentication_end", "road7_实名认证_结束", 26900)


    /**
     * Road7登录结束
     */
    val PROCESS_ROAD7_LOGIN_END = ProcessBean("road7_login_end", "road7_登录_结束", 27000)

}

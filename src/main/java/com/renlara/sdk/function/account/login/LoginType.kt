/*
 * Lists the login methods, each pairing a Chinese display label with a number from 1 to 9.
 */
package com.renlara.sdk.function.account.login

/**
 * @desc 用户登录方式
 */
enum class LoginType(val type: String, val index: Int) {
    VISITOR_REGISTER("游客注册", 1),
    VISITOR_LOGIN("游客登录", 2),
    ACCOUNT_REGISTER("帐号注册", 3),
    ACCOUNT_LOGIN("账号登录", 4),
    TEL_PHONE_LOGIN("手机号+验证码登录",5),
    TOKEN_LOGIN("Token自动登录",6),
    SILENCE_REGISTER("静默注册",7),
    SILENCE_LOGIN("静默登录",8),
    ONE_CLICK_LOGIN("一键登录",9)
}

/*
 * Contract each analytics channel implements: SDK setup with an Application and a debug flag, then
 * login, register, account upgrade, role creation, level, payment and custom events.
 */
package com.renlara.plugin.analysis.impl

import android.app.Application

import com.renlara.plugin.analysis.bean.PayEvent

import org.json.JSONObject

/**
 * Implementations may also implement ILifeCycleImpl; GameEventProxy checks for that and forwards
 * Activity callbacks only when it holds.
 */
interface IEventImpl {
    /**
     * 初始化
     *
     * */
    fun initSDK(application: Application, debug: Boolean)
    /**
     * 登录
     * @param loginType 登录方式
     * */
    fun onEventLogin(loginType: String, accountId: String?, success: Boolean)

    /**
     * 注册
     *
     * */
    fun onEventRegister(accountId: String?)

    /**
     * 升级登录账号
     *
     * */
    fun onEventUpdateAccount()

    /**
     * 创建角色
     *
     * */
    fun onEventCreateGameRole(roleId: String, roleName: String?)

    /**
     * 更新角色等级
     *
     * */
    fun onEventUpdateLevel(level: Int)

    /**
     * 支付事件(渠道充值 游戏端刷单)
     * */
    fun onEventPay(payEvent: PayEvent)
    /**
     * 自定义
     *
     * */
    fun onEventCustomDefine(event: String, param: JSONObject?)

}

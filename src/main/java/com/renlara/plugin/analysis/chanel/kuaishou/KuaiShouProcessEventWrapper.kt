/*
 * Defines the numeric process codes for the Kuaishou integration and maps each one to a
 * ProcessBean with an id string, a readable label and the same code. KwEventHelper records some of
 * these codes around its TurboAgent calls, and getAnalysisProcessBean turns a code back into its
 * bean. The codes come in start/end pairs 100 apart, from 64100 to 65400, which stays clear of the
 * GDT range of 66100 to 67400.
 */
package com.renlara.plugin.analysis.chanel.kuaishou

import com.renlara.sdk.data.bean.ProcessBean

/**
 * Describe 快手事件点
 */
object KuaiShouProcessEventWrapper {
    // 初始化事件埋点
    const val KUAISHOU_INIT_START = 64100
    const val KUAISHOU_INIT_END = 64200
    // 注册事件埋点
    const val KUAISHOU_REGISTER_START = 64300
    const val KUAISHOU_REGISTER_END = 64400
    // 登录事件埋点
    const val KUAISHOU_LOGIN_START = 64500
    const val KUAISHOU_LOGIN_END = 64600
    // 创建角色事件埋点
    const val KUAISHOU_CREATE_ROLE_START = 64700
    const val KUAISHOU_CREATE_ROLE_END = 64800
    // 升级事件埋点
    const val KUAISHOU_UPDATE_LEVEL_START = 64900
    const val KUAISHOU_UPDATE_LEVEL_END = 65000
    // 支付事件埋点
    const val KUAISHOU_PAY_START = 65100
    const val KUAISHOU_PAY_END = 65200
    // 自定义事件埋点
    const val KUAISHOU_CUSTOM_DEFINE_START = 65300
    /**
     * Adding an event means adding a pair here, a branch in getAnalysisProcessBean and a bean
     * below, in the same pattern as the GDT wrapper.
     */
    const val KUAISHOU_CUSTOM_DEFINE_END = 65400

    /**
     * Matches the code exactly; any unlisted value, for example the GDT code 66100, returns null.
     */
    fun getAnalysisProcessBean(processNode: Int): ProcessBean?{
        return when(processNode){
            KUAISHOU_INIT_START -> PROCESS_KUAISHOU_INIT_START
            KUAISHOU_INIT_END -> PROCESS_KUAISHOU_INIT_END
            KUAISHOU_REGISTER_START -> PROCESS_KUAISHOU_REGISTER_START
            KUAISHOU_REGISTER_END -> PROCESS_KUAISHOU_REGISTER_END
            // Login and custom-event codes are mapped here, although KwEventHelper records only
            // the init, register, create-role, level and pay codes.
            KUAISHOU_LOGIN_START -> PROCESS_KUAISHOU_LOGIN_START
            KUAISHOU_LOGIN_END -> PROCESS_KUAISHOU_LOGIN_END
            KUAISHOU_CREATE_ROLE_START -> PROCESS_KUAISHOU_CREATE_ROLE_START
            KUAISHOU_CREATE_ROLE_END -> PROCESS_KUAISHOU_CREATE_ROLE_END
            KUAISHOU_UPDATE_LEVEL_START -> PROCESS_KUAISHOU_UPDATE_LEVEL_START
            KUAISHOU_UPDATE_LEVEL_END -> PROCESS_KUAISHOU_UPDATE_LEVEL_END
            KUAISHOU_PAY_START -> PROCESS_KUAISHOU_PAY_START
            KUAISHOU_PAY_END -> PROCESS_KUAISHOU_PAY_END
            KUAISHOU_CUSTOM_DEFINE_START -> PROCESS_KUAISHOU_CUSTOM_DEFINE_START
            KUAISHOU_CUSTOM_DEFINE_END -> PROCESS_KUAISHOU_CUSTOM_DEFINE_END
            else -> null
        }
    }


    /**
     * The beans are created once, with the object, so each code always resolves to the same shared
     * instance. The bean's code field repeats the constant, so the two cannot drift apart.
     */
    private val PROCESS_KUAISHOU_INIT_START =
        ProcessBean("kuaishou_init_start", "快手_初始化事件_开始", KUAISHOU_INIT_START)
    private val PROCESS_KUAISHOU_INIT_END =
        ProcessBean("kuaishou_init_end", "快手_初始化事件_结束", KUAISHOU_INIT_END)

    private val PROCESS_KUAISHOU_REGISTER_START =
        ProcessBean("kuaishou_register_start", "快手_注册事件_开始", KUAISHOU_REGISTER_START)
    private val PROCESS_KUAISHOU_REGISTER_END =
        ProcessBean("kuaishou_register_end", "快手_注册事件_结束", KUAISHOU_REGISTER_END)

    private val PROCESS_KUAISHOU_LOGIN_START =
        ProcessBean("kuaishou_login_start", "快手_登录事件_开始", KUAISHOU_LOGIN_START)
    private val PROCESS_KUAISHOU_LOGIN_END =
        ProcessBean("kuaishou_login_end", "快手_登录事件_结束", KUAISHOU_LOGIN_END)

    private val PROCESS_KUAISHOU_CREATE_ROLE_START =
        ProcessBean("kuaishou_create_role_start", "快手_创建角色事件_开始", KUAISHOU_CREATE_ROLE_START)
    private val PROCESS_KUAISHOU_CREATE_ROLE_END =
        ProcessBean("kuaishou_create_role_end", "快手_创建角色事件_结束", KUAISHOU_CREATE_ROLE_END)

    private val PROCESS_KUAISHOU_UPDATE_LEVEL_START =
        ProcessBean("kuaishou_update_level_start", "快手_角色升级事件_开始", KUAISHOU_UPDATE_LEVEL_START)
    private val PROCESS_KUAISHOU_UPDATE_LEVEL_END =
        ProcessBean("kuaishou_update_level_end", "快手_角色升级事件_结束", KUAISHOU_UPDATE_LEVEL_END)

    private val PROCESS_KUAISHOU_PAY_START =
        ProcessBean("kuaishou_pay_start", "快手_支付事件_开始", KUAISHOU_PAY_START)
    private val PROCESS_KUAISHOU_PAY_END =
        ProcessBean("kuaishou_pay_end", "快手_支付事件_结束", KUAISHOU_PAY_END)

    private val PROCESS_KUAISHOU_CUSTOM_DEFINE_START =
        ProcessBean("kuaishou_custom_define_start", "快手_自定义事件_开始", KUAISHOU_CUSTOM_DEFINE_START)
    private val PROCESS_KUAISHOU_CUSTOM_DEFINE_END =
        ProcessBean("kuaishou_custom_define_end", "快手_自定义事件_结束", KUAISHOU_CUSTOM_DEFINE_END)
}

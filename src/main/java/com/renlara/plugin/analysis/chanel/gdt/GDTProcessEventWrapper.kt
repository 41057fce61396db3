/*
 * Defines the numeric process codes for the GDT integration and maps each one to a ProcessBean
 * holding an id string, a readable label and the same code. GDTEventHelper records these codes
 * around each SDK call, and getAnalysisProcessBean turns a recorded code back into its bean. The
 * codes form start/end pairs 100 apart, running from 66100 to 67400, which stays clear of the
 * Kuaishou range of 64100 to 65400.
 */
package com.renlara.plugin.analysis.chanel.gdt

import com.renlara.sdk.data.bean.ProcessBean

/**
 * Describe 广点通事件点
 */
object GDTProcessEventWrapper {
    // 初始化事件埋点
    const val GDT_INIT_START = 66100
    const val GDT_INIT_END = 66200
    // 注册事件埋点
    const val GDT_REGISTER_START = 66300
    const val GDT_REGISTER_END = 66400
    // 登录事件埋点
    const val GDT_LOGIN_START = 66500
    const val GDT_LOGIN_END = 66600
    // 创建角色事件埋点
    const val GDT_CREATE_ROLE_START = 66700
    const val GDT_CREATE_ROLE_END = 66800
    // 升级事件埋点
    const val GDT_UPDATE_LEVEL_START = 66900
    const val GDT_UPDATE_LEVEL_END = 67000
    // 支付事件埋点
    const val GDT_PAY_START = 67100
    const val GDT_PAY_END = 67200
    // 自定义事件埋点
    const val GDT_CUSTOM_DEFINE_START = 67300
    /**
     * A new event needs a start/end pair here, a branch in getAnalysisProcessBean and a bean
     * below; a code left out of the when comes back as null.
     */
    const val GDT_CUSTOM_DEFINE_END = 67400

    /**
     * Matches the code exactly, so any value not listed, such as the Kuaishou code 64100, returns
     * null rather than a bean.
     */
    fun getAnalysisProcessBean(processNode: Int): ProcessBean?{
        return when(processNode){
            GDT_INIT_START -> PROCESS_GDT_INIT_START
            GDT_INIT_END -> PROCESS_GDT_INIT_END
            GDT_REGISTER_START -> PROCESS_GDT_REGISTER_START
            GDT_REGISTER_END -> PROCESS_GDT_REGISTER_END
            GDT_LOGIN_START -> PROCESS_GDT_LOGIN_START
            GDT_LOGIN_END -> PROCESS_GDT_LOGIN_END
            GDT_CREATE_ROLE_START -> PROCESS_GDT_CREATE_ROLE_START
            GDT_CREATE_ROLE_END -> PROCESS_GDT_CREATE_ROLE_END
            GDT_UPDATE_LEVEL_START -> PROCESS_GDT_UPDATE_LEVEL_START
            GDT_UPDATE_LEVEL_END -> PROCESS_GDT_UPDATE_LEVEL_END
            GDT_PAY_START -> PROCESS_GDT_PAY_START
            GDT_PAY_END -> PROCESS_GDT_PAY_END
            GDT_CUSTOM_DEFINE_START -> PROCESS_GDT_CUSTOM_DEFINE_START
            GDT_CUSTOM_DEFINE_END -> PROCESS_GDT_CUSTOM_DEFINE_END
            else -> null
        }
    }


    /**
     * Each bean is built once, when the object is initialized, so every lookup of the same code
     * returns the same shared instance. The third argument repeats the constant, so a bean's code
     * always equals the key it is found under.
     */
    private val PROCESS_GDT_INIT_START =
        ProcessBean("gdt_init_start", "广点通_初始化事件_开始", GDT_INIT_START)
    private val PROCESS_GDT_INIT_END =
        ProcessBean("gdt_init_end", "广点通_初始化事件_结束", GDT_INIT_END)

    private val PROCESS_GDT_REGISTER_START =
        ProcessBean("gdt_register_start", "广点通_注册事件_开始", GDT_REGISTER_START)
    private val PROCESS_GDT_REGISTER_END =
        ProcessBean("gdt_register_end", "广点通_注册事件_结束", GDT_REGISTER_END)

    private val PROCESS_GDT_LOGIN_START =
        ProcessBean("gdt_login_start", "广点通_登录事件_开始", GDT_LOGIN_START)
    private val PROCESS_GDT_LOGIN_END =
        ProcessBean("gdt_login_end", "广点通_登录事件_结束", GDT_LOGIN_END)

    private val PROCESS_GDT_CREATE_ROLE_START =
        ProcessBean("gdt_create_role_start", "广点通_创建角色事件_开始", GDT_CREATE_ROLE_START)
    private val PROCESS_GDT_CREATE_ROLE_END =
        ProcessBean("gdt_create_role_end", "广点通_创建角色事件_结束", GDT_CREATE_ROLE_END)

    private val PROCESS_GDT_UPDATE_LEVEL_START =
        ProcessBean("gdt_update_level_start", "广点通_角色升级事件_开始", GDT_UPDATE_LEVEL_START)
    private val PROCESS_GDT_UPDATE_LEVEL_END =
        ProcessBean("gdt_update_level_end", "广点通_角色升级事件_结束", GDT_UPDATE_LEVEL_END)

    private val PROCESS_GDT_PAY_START =
        ProcessBean("gdt_pay_start", "广点通_支付事件_开始", GDT_PAY_START)
    private val PROCESS_GDT_PAY_END =
        ProcessBean("gdt_pay_end", "广点通_支付事件_结束", GDT_PAY_END)

    private val PROCESS_GDT_CUSTOM_DEFINE_START =
        ProcessBean("gdt_custom_define_start", "广点通_自定义事件_开始", GDT_CUSTOM_DEFINE_START)
    private val PROCESS_GDT_CUSTOM_DEFINE_END =
        ProcessBean("gdt_custom_define_end", "广点通_自定义事件_结束", GDT_CUSTOM_DEFINE_END)

}

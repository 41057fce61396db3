/*
 * Maps Toutiao process node codes to prebuilt ProcessBean descriptors, following the same scheme
 * as the ReYun wrapper. Each action has a START code and an END code, and ToutiaoEventHelper
 * passes these same constants to AnalysisProcessEventHelper.addProcessEvent around its SDK calls.
 * getAnalysisProcessBean turns a code into its bean, or null for any code not listed. A new node
 * needs a constant, a private bean and a when branch, added together.
 */
package com.renlara.plugin.analysis.chanel.toutiao

import com.renlara.sdk.data.bean.ProcessBean

/**
 * # Description: 头条的节点 包装类
 */
object TouTiaoProcessEventWrapper {



	/**
	 * As private vals of an object, these beans are built once, on first real access to the
	 * object, such as a getAnalysisProcessBean call. Reading a const code from another class does
	 * not build them, because const values are inlined where they are used.
	 */
	private val PROCESS_TOUTIAO_INIT_START = ProcessBean(
		"toutiao_init_start",
		"头条_初始化事件_开始", TOUTIAO_INIT_START
	)
	private val PROCESS_TOUTIAO_INIT_END = ProcessBean(
		"toutiao_init_end",
		"头条_初始化事件_结束", TOUTIAO_INIT_END
	)
	private val PROCESS_TOUTIAO_REGISTER_START = ProcessBean(
		"toutiao_register_start",
		"头条_注册事件_开始", TOUTIAO_REGISTER_START
	)
	private val PROCESS_TOUTIAO_REGISTER_END = ProcessBean(
		"toutiao_register_end",
		"头条_注册事件_结束", TOUTIAO_REGISTER_END
	)
	private val PROCESS_TOUTIAO_LOGIN_START = ProcessBean(
		"toutiao_login_start",
		"头条_登录事件_开始", TOUTIAO_LOGIN_START
	)
	private val PROCESS_TOUTIAO_LOGIN_END = ProcessBean(
		"toutiao_login_end",
		"头条_登录事件_结束", TOUTIAO_LOGIN_END
	)

	private val PROCESS_TOUTIAO_CREATE_ROLE_START = ProcessBean(
		"toutiao_create_role_start",
		"头条_创建角色事件_开始", TOUTIAO_CREATE_ROLE_START
	)
	private val PROCESS_TOUTIAO_CREATE_ROLE_END = ProcessBean(
		"toutiao_create_role_end",
		"头条_创建角色事件_结束", TOUTIAO_CREATE_ROLE_END
	)

	private val PROCESS_TOUTIAO_UPDATE_LEVEL_START = ProcessBean(
		"toutiao_update_level_start",
		"头条_角色升级事件_开始", TOUTIAO_UPDATE_LEVEL_START
	)
	private val PROCESS_TOUTIAO_UPDATE_LEVEL_END = ProcessBean(
		"toutiao_update_level_end",
		"头条_角色升级事件_结束", TOUTIAO_UPDATE_LEVEL_END
	)

	private val PROCESS_TOUTIAO_PAY_START = ProcessBean(
		"toutiao_pay_start",
		"头条_支付事件_开始", TOUTIAO_PAY_START
	)
	private val PROCESS_TOUTIAO_PAY_END = ProcessBean(
		"toutiao_pay_end",
		"头条_支付事件_结束", TOUTIAO_PAY_END
	)

	private val PROCESS_TOUTIAO_CUSTOM_DEFINE_START = ProcessBean(
		"toutiao_custom_define_start",
		"头条_自定义事件_开始", TOUTIAO_CUSTOM_DEFINE_START
	)
	private val PROCESS_TOUTIAO_CUSTOM_DEFINE_END = ProcessBean(
		"toutiao_custom_define_end",
		"头条_自定义事件_结束", TOUTIAO_CUSTOM_DEFINE_END
	)

	/**
	 * Example: 63100 returns PROCESS_TOUTIAO_PAY_START and 63200 returns PROCESS_TOUTIAO_PAY_END.
	 * A ReYun code such as 61100 lies outside 62100 to 63400 and returns null.
	 */
	fun getAnalysisProcessBean(processNode: Int): ProcessBean? = when (processNode) {

		// START and END codes differ by 100, and actions step by 200. A mistyped constant here
		// would send that code to null.
		TOUTIAO_INIT_START -> PROCESS_TOUTIAO_INIT_START
		TOUTIAO_INIT_END -> PROCESS_TOUTIAO_INIT_END
		TOUTIAO_REGISTER_START -> PROCESS_TOUTIAO_REGISTER_START
		TOUTIAO_REGISTER_END -> PROCESS_TOUTIAO_REGISTER_END
		TOUTIAO_LOGIN_START -> PROCESS_TOUTIAO_LOGIN_START
		TOUTIAO_LOGIN_END -> PROCESS_TOUTIAO_LOGIN_END

		TOUTIAO_CREATE_ROLE_START -> PROCESS_TOUTIAO_CREATE_ROLE_START
		TOUTIAO_CREATE_ROLE_END -> PROCESS_TOUTIAO_CREATE_ROLE_END

		TOUTIAO_UPDATE_LEVEL_START -> PROCESS_TOUTIAO_UPDATE_LEVEL_START
		TOUTIAO_UPDATE_LEVEL_END -> PROCESS_TOUTIAO_UPDATE_LEVEL_END

		TOUTIAO_PAY_START -> PROCESS_TOUTIAO_PAY_START
		TOUTIAO_PAY_END -> PROCESS_TOUTIAO_PAY_END

		TOUTIAO_CUSTOM_DEFINE_START -> PROCESS_TOUTIAO_CUSTOM_DEFINE_START
		TOUTIAO_CUSTOM_DEFINE_END -> PROCESS_TOUTIAO_CUSTOM_DEFINE_END

		else -> null
	}

	/** 头条特有节点 初始化START */
	const val TOUTIAO_INIT_START = 62100
	/** 头条特有节点 初始化END */
	const val TOUTIAO_INIT_END = 62200

	/** 头条特有节点 注册START */
	const val TOUTIAO_REGISTER_START = 62300
	/** 头条特有节点 注册END */
	const val TOUTIAO_REGISTER_END = 62400

	/** 头条特有节点 登录START */
	const val TOUTIAO_LOGIN_START = 62500
	/** 头条特有节点 登录END */
	const val TOUTIAO_LOGIN_END = 62600

	/** 头条特有节点 创建角色START */
	const val TOUTIAO_CREATE_ROLE_START = 62700
	/** 头条特有节点 创建角色END */
	const val TOUTIAO_CREATE_ROLE_END = 62800

	/** 头条特有节点 角色升级START */
	const val TOUTIAO_UPDATE_LEVEL_START = 62900
	/** 头条特有节点 角色升级END */
	const val TOUTIAO_UPDATE_LEVEL_END = 63000

	/** 头条特有节点 支付START */
	const val TOUTIAO_PAY_START = 63100
	/** 头条特有节点 支付END */
	const val TOUTIAO_PAY_END = 63200

	/** 头条特有节点 自定义事件START */
	const val TOUTIAO_CUSTOM_DEFINE_START = 63300
	/** 头条特有节点 自定义事件END */
	const val TOUTIAO_CUSTOM_DEFINE_END = 63400

}

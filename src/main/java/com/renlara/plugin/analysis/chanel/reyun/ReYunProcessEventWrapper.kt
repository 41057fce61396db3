/*
 * Maps ReYun process node codes to prebuilt ProcessBean descriptors. Each ReYun action has a START
 * code and an END code, and ReyunEventHelper passes these same constants to
 * AnalysisProcessEventHelper.addProcessEvent around its Tracking calls. getAnalysisProcessBean is
 * the only public way to get a bean: it turns an Int code into the matching private bean, or null.
 * A new node needs three things added together: a constant, a bean and a branch in the when block.
 */
package com.renlara.plugin.analysis.chanel.reyun

import com.renlara.sdk.data.bean.ProcessBean

/**
 * # Description: 热云 的节点 包装类
 */
object ReYunProcessEventWrapper {



	/**
	 * Each bean holds a string key, a Chinese label and the Int code. The code comes from a const
	 * val declared lower in the object. That works because const values are compile-time constants
	 * inlined here, so declaration order does not matter.
	 */
	private val PROCESS_REYUN_INIT_START = ProcessBean(
		"reyun_init_start",
		"热云_初始化事件_开始", REYUN_INIT_START
	)
	private val PROCESS_REYUN_INIT_END = ProcessBean(
		"reyun_init_end",
		"热云_初始化事件_结束", REYUN_INIT_END
	)
	private val PROCESS_REYUN_REGISTER_START = ProcessBean(
		"reyun_register_start",
		"热云_注册事件_开始", REYUN_REGISTER_START
	)
	private val PROCESS_REYUN_REGISTER_END = ProcessBean(
		"reyun_register_end",
		"热云_注册事件_结束", REYUN_REGISTER_END
	)
	private val PROCESS_REYUN_LOGIN_START = ProcessBean(
		"reyun_login_start",
		"热云_登录事件_开始", REYUN_LOGIN_START
	)
	private val PROCESS_REYUN_LOGIN_END = ProcessBean(
		"reyun_login_end",
		"热云_登录事件_结束", REYUN_LOGIN_END
	)

	private val PROCESS_REYUN_CREATE_ROLE_START = ProcessBean(
		"reyun_create_role_start",
		"热云_创建角色事件_开始", REYUN_CREATE_ROLE_START
	)
	private val PROCESS_REYUN_CREATE_ROLE_END = ProcessBean(
		"reyun_create_role_end",
		"热云_创建角色事件_结束", REYUN_CREATE_ROLE_END
	)

	private val PROCESS_REYUN_UPDATE_LEVEL_START = ProcessBean(
		"reyun_update_level_start",
		"热云_角色升级事件_开始", REYUN_UPDATE_LEVEL_START
	)
	private val PROCESS_REYUN_UPDATE_LEVEL_END = ProcessBean(
		"reyun_update_level_end",
		"热云_角色升级事件_结束", REYUN_UPDATE_LEVEL_END
	)

	private val PROCESS_REYUN_PAY_START = ProcessBean(
		"reyun_pay_start",
		"热云_支付事件_开始", REYUN_PAY_START
	)
	private val PROCESS_REYUN_PAY_END = ProcessBean(
		"reyun_pay_end",
		"热云_支付事件_结束", REYUN_PAY_END
	)

	private val PROCESS_REYUN_CUSTOM_DEFINE_START = ProcessBean(
		"reyun_custom_define_start",
		"热云_自定义事件_开始", REYUN_CUSTOM_DEFINE_START
	)
	private val PROCESS_REYUN_CUSTOM_DEFINE_END = ProcessBean(
		"reyun_custom_define_end",
		"热云_自定义事件_结束", REYUN_CUSTOM_DEFINE_END
	)

	/**
	 * Every call returns the same shared instance, not a new bean. Example: 60300 yields
	 * PROCESS_REYUN_REGISTER_START. Both 60350 and a Toutiao code such as 62100 fall through to
	 * else and return null.
	 */
	fun getAnalysisProcessBean(processNode: Int): ProcessBean? = when (processNode) {

		// Within one action the START and END codes differ by 100. Actions step by 200, from 60100
		// to 61400. This range does not overlap the Toutiao codes, which start at 62100.
		REYUN_INIT_START -> PROCESS_REYUN_INIT_START
		REYUN_INIT_END -> PROCESS_REYUN_INIT_END
		REYUN_REGISTER_START -> PROCESS_REYUN_REGISTER_START
		REYUN_REGISTER_END -> PROCESS_REYUN_REGISTER_END
		REYUN_LOGIN_START -> PROCESS_REYUN_LOGIN_START
		REYUN_LOGIN_END -> PROCESS_REYUN_LOGIN_END

		REYUN_CREATE_ROLE_START -> PROCESS_REYUN_CREATE_ROLE_START
		REYUN_CREATE_ROLE_END -> PROCESS_REYUN_CREATE_ROLE_END

		REYUN_UPDATE_LEVEL_START -> PROCESS_REYUN_UPDATE_LEVEL_START
		REYUN_UPDATE_LEVEL_END -> PROCESS_REYUN_UPDATE_LEVEL_END

		REYUN_PAY_START -> PROCESS_REYUN_PAY_START
		REYUN_PAY_END -> PROCESS_REYUN_PAY_END

		REYUN_CUSTOM_DEFINE_START -> PROCESS_REYUN_CUSTOM_DEFINE_START
		REYUN_CUSTOM_DEFINE_END -> PROCESS_REYUN_CUSTOM_DEFINE_END

		else -> null
	}

	/** 热云特有节点 初始化START */
	const val REYUN_INIT_START = 60100
	/** 热云特有节点 初始化END */
	const val REYUN_INIT_END = 60200

	/** 热云特有节点 注册START */
	const val REYUN_REGISTER_START = 60300
	/** 热云特有节点 注册END */
	const val REYUN_REGISTER_END = 60400

	/** 热云特有节点 登录START */
	const val REYUN_LOGIN_START = 60500
	/** 热云特有节点 登录END */
	const val REYUN_LOGIN_END = 60600

	/** 热云特有节点 创建角色START */
	const val REYUN_CREATE_ROLE_START = 60700
	/** 热云特有节点 创建角色END */
	const val REYUN_CREATE_ROLE_END = 60800

	/** 热云特有节点 角色升级START */
	const val REYUN_UPDATE_LEVEL_START = 60900
	/** 热云特有节点 角色升级END */
	const val REYUN_UPDATE_LEVEL_END = 61000

	/** 热云特有节点 支付START */
	const val REYUN_PAY_START = 61100
	/** 热云特有节点 支付END */
	const val REYUN_PAY_END = 61200

	/** 热云特有节点 自定义事件START */
	const val REYUN_CUSTOM_DEFINE_START = 61300
	/** 热云特有节点 自定义事件END */
	const val REYUN_CUSTOM_DEFINE_END = 61400

}

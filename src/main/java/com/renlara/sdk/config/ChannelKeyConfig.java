/*
 * Collects the string keys under which channel-level runtime settings are looked up. The settings
 * cover login screen switches (auto, silent, visitor, self-registered and one-click login),
 * agreement and privacy-popup state, and the password, binding and certification screens. They
 * also cover charge history, safety settings and the app-list report window. Each constant is only
 * a lookup key, not a value, so code that writes a setting and code that reads it must use the
 * same constant. The key strings mix snake_case and camelCase forms and match only by exact text.
 * Being compile-time constants, they are inlined into callers, which must be rebuilt if one
 * changes.
 */
package com.renlara.sdk.config;

/**
 * <p>
 * 渠道运行时参数获取Key配置
 */
public final class ChannelKeyConfig {

    /**
     * APP层级 配置
     * 用户协议地址
     */
    public static final String APP_CONFIG_PROTOCOL_URL = "protocolUrl";

    /**
     * 上一个登录用户id
     */
    public static final String LAST_USER_ID = "last_user_id";

    /**
     * 是否允许自动登录
     */
    public static final String ALLOW_AUTO_LOGIN = "allow_auto_login";

    /**
     * 是否显示自注册用户登录
     */
    public static final String IS_SELF_REGISTER_DISPLAY_FLAG = "is_self_register_display_flag";

    /**
     * 是否显示游客登录
     */
    public static final String IS_VISITOR_DISPLAY_FLAG = "is_visitor_display_flag";

    /**
     * 自注册用户登录界面是否显示注册选项卡
     */
    public static final String IS_CLOSED_CUSTOM_ACCOUNT_FLAG = "is_custom_account_flag";

    /**
     * 是否选中用户协议
     */
    public static final String IS_SELECTED_USER_AGREEMENT = "is_selected_user_agreement";

    /**
     * 是否静默登录
     */
    public static final String IS_SILENCE_LOGIN_FLAG = "is_silence_login_flag";

    /**
     * 隐私政策弹窗状态
     */
    public static final String IS_PRIVACY_POLICY_STATE = "is_privacy_policy_state";

    /**
     * 绑定手机返回是否显示框
     */
    public static final String IS_REST_BIND_CONTACT_FLAG = "is_rest_bind_contact_flag";

    /**
     * 是否显示验证码和密码修改框
     */
    public static final String IS_CHANGE_PASSWORD_FLAG = "is_change_password_flag";

    /**
     * 是否显示忘记密码界面
     */
    public static final String IS_FORGET_PASSWORD_FLAG = "is_forget_password_flag";

    /**
     * 是否显示绑定界面
     */
    public static final String IS_CERTIFICATION_FLAG = "is_certification_flag";

    /**
     * 是否关闭绑定手机
     */
    public static final String IS_CERTIFICATION_SKIP_FLAG = "is_certification_skip_flag";

    /**
     * 是否显示充值记录
     */
    public static final String IS_CHARGE_HISTORY_FLAG = "is_charge_history_flag";

    /**
     * 是否安全设置
     */
    public static final String IS_SAFE_SETTING_FLAG = "is_safe_setting_flag";

    /**
     * 应用列表上报结束时间
     */
    public static final String APPLIST_REPORT_END_TIME = "appListReportEndTime";

    /**
     * 应用列表上报开始时间
     */
    public static final String APPLIST_REPORT_START_TIME = "appListReportStartTime";

    /**
     * 应用列表上报开关
     */
    public static final String IS_APP_LIST_REPORT_FLAG = "is_app_list_report_flag";

    /**
     * Carries no description; like the others, its key text is used exactly as written and must
     * match whatever supplies the setting.
     */
    public static final String QUESTION_REMIND = "getQuestionRemind";

    /**
     * 是否选中一键登录用户协议
     */
    public static final String IS_SELECTED_USER_ONE_CLICK_AGREEMENT = "is_selected_user_one_click_agreement";


    /**
     * 是否开启一键登录
     */
    public static final String IS_OPEN_ONE_CLICK_LOGIN = "oneClickLoginFlag";
}

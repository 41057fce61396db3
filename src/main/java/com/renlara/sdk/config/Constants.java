package com.renlara.sdk.config;

/**
 * 常量
 */
public class Constants {

    /**
     * 注册登陆
     */
    public static final String URL_REGISTER_AND_LOGIN = "user-sdk/road7/user/cn/register";

    /**
     * 登录
     */
    public static final String URL_ACCOUNT_LOGIN = "user-sdk/road7/user/login";

    /**
     * 静默注册登录
     */
    public static final String URL_REGISTER_SILENCE = "user-sdk/road7/user/silence/register";

    /**
     * 静默登录(通过token登录)
     */
    public static final String URL_AUTO_LOGIN = "user-sdk/road7/user/token/login";

    /**
     * 用户升级
     */
    public static final String URL_ACCOUNT_UPDATE = "user-sdk/road7/user/visitor/account/upgrade";

    /**
     * 初始化
     */
    public static final String URL_INIT = "config-sdk/road7/config/init";

    /**
     * 游戏数据报送
     */
    public static final String URL_SUBMIT_ROLE = "extend-sdk/road7/game/roleinfo/submit";
    /**
     * 埋点事件上报
     */
    public static final String URL_EVENT_REPORT = "extend-sdk/road7/user/county/user/action/report";
    /**
     * 发送手机验证码
     */
    public static final String URL_SEND_VERIFY_CODE = "user-sdk/road7/user/validatecode/get";
    /**
     * 绑定手机号
     */
    public static final String URL_BIND_CONTACT = "user-sdk/road7/user/contact/bind/v2";
    /**
     * 实名认证
     */
    public static final String URL_REAL_NAME_AUTH = "user-sdk/road7/user/verified";

    /**
     * 修改密码
     */
    public static final String URL_CHANGE_PASSWORD = "user-sdk/road7/user/password/setting";
    /**
     * 验证用户名
     */
    public static final String URL_CHECK_USER = "user-sdk/road7/user/forget/password/userCheck";
    /**
     *  输入用户和验证码获取TOKEN
     */
    public static final String URL_CHECK_VERIFY_CODE = "user-sdk/road7/user/forget/password/smsCheck";
    /**
     * 重置密码
     */
    public static final String URL_REST_PASSWORD = "user-sdk/road7/user/forget/password/reset";

    /**
     * 请求充值列表
     */
    public static final String URL_PRODUCT_LIST = "config-sdk/road7/config/paywindow/cn/get";

    /**
     * 创建订单
     */
    public static final String URL_CREATE_ORDER = "pay-sdk/road7/pay/order/create";

    /**
     * 充完返币
     */
    public static final String URL_FINISH_PAY = "pay-sdk/road7/pay/order/finish";

    /**
     * 查询充值结果
     */
    public static final String URL_QUERY_PAY = "pay-sdk/road7/pay/order/tid/query";

    /**
     * 一键登录解密
     */
    public static final String URL_MOB_VERIFY_TOKEN = "user-service/road7/user/one/click/login/decrypt";

    /**
     * 获取内容模块
     */
    public static final String URL_NOTICE = "extend-sdk/road7/extend/notice/list";

    /**
     * 获取充值历史订单信息列表
     */
    public static final String URL_ORDER_LIST = "pay-sdk/road7/pay/order/list/v2";
    /**
     * 绑定手机获取验证码
     */
    public static final String URL_VERIFY_CODE_V2 = "user-sdk/road7/user/telephone/bind/reset/code/get/v2";
    /**
     * 绑定手机-验证码校验
     */
    public static final String URL_CHECK_VERIFY_CODE_V2 = "user-sdk/road7/user/telephone/bind/reset/code/check/v2";
    /**
     * 绑定手机-绑定新手机号
     */
    public static final String URL_BIND_CONTACT_V2 = "user-sdk/road7/user/reset/bind/telephone";

    /**
     * 获取二维码地址
     */
    public static final String URL_QR_URL = "pay-sdk/road7/pay/order/getQrCode";
    /**
     * 激活上报
     */
    public static final String URL_ACTIVATION = "extend-sdk/road7/report/device/activation";

    /**
     * 上传APP信息
     */
    public static final String URL_APP_INFO = "extend-sdk/road7/report/user/installed/app/info";
}

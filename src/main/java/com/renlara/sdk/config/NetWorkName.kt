/*
 * Holds the string keys that name the request parameters the SDK sends, so every caller uses one
 * spelling for each field. Top-level constants are shared across requests. The nested User and
 * Role objects hold keys for account data and role data, and are reached as NetWorkName.User.X or
 * NetWorkName.Role.X. The values are wire names, so changing one changes what the server receives.
 */
package com.renlara.sdk.config

object NetWorkName {
    //共用字段
    const val CAPTCHA = "captcha"//验证码
    const val EXINFO = "exInfo"
    const val VERIFYCODE = "verifyCode"//验证码
    /**
     * PWD sends "newPassword", while User.PASSWORD sends "password"; they are separate fields, not
     * aliases.
     */
    const val PWD = "newPassword"//密码
    const val PACKAGENAME = "packageName"//包名
    const val PRODUCTNAME = "productName"//产品名称
    const val SOURCE = "source"//来源
    const val DEVICENO = "deviceNo"//设备编号
    const val DEVICE = "device"//机器型号
    const val PACKAGEID = "packageId"//包渠道id
    const val MODEL = "model"    //机型
    const val APPID = "appId"
    const val CHANNEL = "channel"        //用户渠道
    const val CLIENTTIME = "clientTime"        //时间戳
    const val CODE = "code"
    const val NETWORK = "network"            //1为5G网络
    const val ISP = "isp"            //运营商 1：移动 2：联通 3：电信
    const val CONTACTTYPE = "contactType"//手机号1，账号2
    const val KEY = "key"
    const val SDKVERSION = "sdkVersion"
    const val VERSION = "version"
    const val OPERATOROS = "operatorOs"
    const val SIGN = "sign"
    const val ISOFFICIAL = "isOfficial"
    const val REPORT= "report"

    const val CURRENCY = "currency"
    const val AMOUNT = "amount"
    const val ITEMTYPE = "itemType"
    const val REALCURRENCY = "realCurrency"
    const val REALAMOUNT = "realAmount"
    const val GAMEORDERID = "gameOrderId"

    const val FINDTYPE = "findType" // 0 安卓，1 ios

    object User {
        //usersdk充值
        const val UNIONID = "unionId"

        //登录
        const val USERNAME = "userName"

        /**
         * 用户类型
         * int
         * 是（默认1）	手机号 1，账号 2
         */
        const val ACCOUNTTYPE = "accountType"
        const val PASSWORD = "password"

        //注册
        const val NICKNAME = "nickName"
        const val TELEPHONE = "telephone"
        const val EMAIL = "email"

        //调用sdk游戏登录
        const val USERID = "userId"
        const val SDKLOGINTOKEN = "sdkLoginToken"
        const val THIRDTOKEN = "thirdToken"
        const val USERCHANNEL = "userChannel"
        const val THIRDPARTYID = "thirdPartyId"

        //游戏登录回传用户信息
        /**
         * @游戏方用户id
         */
        const val GAMEUSERID = "gameUserId"

        /**
         * @用户姓名
         */
        const val NAME = "name"

        /**
         * @身份证号
         */
        const val IDCARD = "idCard"

    }

    /**
     * Role keys describe a single game role, such as its zone, level and creation time, and are
     * kept apart from the account keys in User.
     */
    object Role {
        const val TYPE = "type"//token 调用支付游戏服务器用

        const val VIPLEVEL = "vipLevel"//VIP等级
        const val ROLEID = "roleId"//角色id
        const val ROLENAME = "roleName"//角色名称
        const val LEVEL = "level"//角色等级
        const val GAMEZONEID = "gameZoneId"//服务器id
        const val ROLECREATETIME = "roleCreateTime"//角色创建时间，毫秒

    }
}

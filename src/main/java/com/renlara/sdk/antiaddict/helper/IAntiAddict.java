package com.renlara.sdk.antiaddict.helper;

import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;

/**
 * I Anti Addict
 * 防沉迷接口 模板接口定义
 */

interface IAntiAddict {

    /**
     * 初始化方法
     * @param param 参数
     */
    void initAntiSDK(InitAntiParam param);

    /**
     * 防沉迷登录校验接口
     * @param userInfo 用户信息
     * @param loginCheckCallback 登录回调
     */
    void loginCheck(AntiUserInfo userInfo, LoginCheckCallback loginCheckCallback);

    /**
     * 防沉迷支付校验接口
     * @param userInfo 用户信息
     * @param money 支付金额
     * @param payCheckCallback 支付回调
     */
    void payCheck(AntiUserInfo userInfo, String money, PayCheckCallback payCheckCallback);

    /**
     * 注册定时任务
     * @param userInfo 用户信息
     */
    void registerWorkManager(AntiUserInfo userInfo);

    /**
     * 注销定时任务
     */
    void unRegisterWorkManager();

}

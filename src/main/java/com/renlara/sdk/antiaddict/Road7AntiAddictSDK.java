/*
 * Singleton facade the game calls. It keeps the Activity weakly, an init flag, the global
 * AntiAddictCallback and a gaming flag, validates arguments, and forwards each call to
 * AntiAddictHelper. Both initAntiSDK and setAntiAddictCallback must run first; until then
 * loginCheck, enterGame, payCheck and setGaming log an error and stop, and the two checks answer
 * forbid with code -1. payCheck also needs an earlier loginCheck with the same uid, because it
 * compares against the user info the helper stored at login. exitGame has no guard and clears that
 * stored info.
 */
package com.renlara.sdk.antiaddict;

import android.app.Activity;
import android.text.TextUtils;

import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.util.AntiLog;

import java.lang.ref.WeakReference;

/**
 * ●Road7防沉迷SDK
 *
 * <p>
 * 在防沉迷SDK中使用此对象调用方法
 */
public class Road7AntiAddictSDK {

    /**
     * The single facade instance. getInstance creates it lazily with no locking, so it is only
     * race-free when every call comes from one thread.
     */
    private static Road7AntiAddictSDK ourInstance;

    private Road7AntiAddictSDK() {
    }

    /**
     * Held weakly so the SDK does not keep a finished Activity alive. After the Activity is
     * collected, getActivity returns null.
     */
    private WeakReference<Activity> activity;


    public static Road7AntiAddictSDK getInstance() {
        if (ourInstance == null) {
            ourInstance = new Road7AntiAddictSDK();
        }
        return ourInstance;
    }

    //该SDK的初始化状态标识
    private boolean isInit;
    private AntiAddictCallback antiAddictCallback;

    //标记是否处于游戏状态
    private boolean isGaming;

    /**
     * 防沉迷SDK的初始化方法
     */
    public void initAntiSDK(Activity activity, InitAntiParam param) {
        this.activity = new WeakReference<>(activity);
        AntiLog.setDebugLogModel(param.isDebug());
        AntiAddictHelper.getInstance().initSDK(param);
        // The flag is set last, after the helper has stored the param. This means the guard in the
        // other methods only passes once isCustomUI has a param to read.
        isInit = true;
    }

    public Activity getActivity() {
        return activity.get();
    }

    /**
     * 设置回调
     */
    public void setAntiAddictCallback(AntiAddictCallback callback) {
        this.antiAddictCallback = callback;
    }

    public AntiAddictCallback getAntiAddictCallback() {
        return this.antiAddictCallback;
    }


    /**
     * 登录前先进行防沉迷校验
     *
     * @param params   玩家信息，uid不可为空
     * @param listener 监听
     */
    public void loginCheck(AntiUserInfo params, LoginCheckCallback listener) {
        // Error codes: -1 means not initialised or no callback set, and -2 means missing user info
        // or an empty uid. payCheck adds -3.
        if (checkEmptyAntiInitAndCallBack()) {
            listener.forbidLogin(-1, "未初始化或未设置回调监听 !");
            return;
        }
        if (params == null || TextUtils.isEmpty(params.getUid())) {
            listener.forbidLogin(-2, "AntiUserInfo 为空！");
            return;
        }
        AntiAddictHelper.getInstance().loginCheck(params, listener);
    }

    /**
     * 进入游戏时设置玩家信息和角色信息
     *
     * @param roleInfo 角色信息
     */
    public void enterGame(AntiRoleInfo roleInfo) {
        // When the SDK is not ready, the role info is dropped without any callback, so no recheck
        // worker is scheduled.
        if (checkEmptyAntiInitAndCallBack()) return;
        AntiAddictHelper.getInstance().enterGame(roleInfo);
    }

    /**
     * 支付前的金额校验
     *
     * @param uid      用户uid
     * @param money    支付金额
     * @param listener 支付回调
     */
    public void payCheck(String uid, String money, PayCheckCallback listener) {
        if (checkEmptyAntiInitAndCallBack()) {
            listener.forbidPay(-1, "未初始化或未设置回调监听 !");
            return;
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(money)) {
            listener.forbidPay(-2, "uid 为空 或 money 为空 !");
            return;
        }
        //跟loginCheck中传递的uid做一次校验，不一致时拒绝支付
        if (checkEmptyUserInfo(uid)) {
            listener.forbidPay(-3, "AntiUserInfo 为空或登录信息不一致 !");
            return;
        }
        AntiAddictHelper.getInstance().payCheck(money, listener);
    }

    /**
     * 退出游戏，清除用户信息并停止延时任务
     */
    public void exitGame() {
        //游戏关闭与游戏暂停时调用该API,用于清空可能的定时器与数据
        AntiAddictHelper.getInstance().exitGame();
    }

    /**
     * 设置游戏运行状态
     */
    public void setGaming(boolean gaming) {
        // Before init or a callback is set, the flag keeps its old value. AntiAddict reads it to
        // decide whether a forced-offline dialog may be shown.
        if (checkEmptyAntiInitAndCallBack()) return;
        isGaming = gaming;
    }

    /**
     * 获取游戏状态
     */
    public boolean isGaming() {
        return isGaming;
    }

    /**
     * Returns true when the SDK is not ready, so every caller bails out on true.
     */
    private boolean checkEmptyAntiInitAndCallBack() {
        if (!isInit) {
            AntiLog.e("请先初始化！");
            return true;
        }
        if (antiAddictCallback == null) {
            AntiLog.e("请先设置监听！");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the payment uid cannot be matched to the stored login user; false means it
     * matches exactly.
     */
    private boolean checkEmptyUserInfo(String uid) {

        if (uid == null) {
            AntiLog.e("uid不能为空！");
            return true;
        }
        AntiUserInfo mUserInfo = AntiAddictHelper.getInstance().getAntiUserInfo();
        if (mUserInfo == null) {
            AntiLog.e("mUserInfo不能为空！");
            return true;
        }
        if (!uid.equals(mUserInfo.getUid())) {
            AntiLog.e("当前uid和登录时不一致！");
            return true;
        }
        return false;
    }
}

/*
 * Acts as the SDK's single entry point for a game: each call stores the game's callback in
 * Road7CallManager, then hands the work to a feature manager for init, account, real-name auth,
 * pay, customer service or data submission. initApplication must run first to keep the application
 * and set up config; initSDK and then a login call follow. Role events keep the last created
 * GameRoleBean in a field and submit it with a numeric code through gameEvent and submitRoleData,
 * and role submissions are skipped until createRole has supplied a role. Lifecycle hooks keep the
 * current activity in a weak reference, and the back key opens the exit dialog.
 */
package com.renlara.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.Road7CallManager;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.auth.RealNameAuthManager;
import com.renlara.sdk.function.customer.CustomerManager;
import com.renlara.sdk.function.init.InitManager;
import com.renlara.sdk.function.pay.PayManager;
import com.renlara.sdk.function.pay.bean.PayBean;
import com.renlara.sdk.function.submit.SubmitManager;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.function.submit.bean.SubmitExtraDataParams;
import com.renlara.sdk.interfaces.IOpenPersonalCenterCallBack;
import com.renlara.sdk.interfaces.IPrivacyCallBack;
import com.renlara.sdk.interfaces.InitCallBack;
import com.renlara.sdk.interfaces.LoginCallback;
import com.renlara.sdk.interfaces.PayCallBack;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.utils.OrientationUtil;
import com.renlara.sdk.utils.Toasts;
import com.renlara.sdk.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 整个SDK API实现类
 */
public class Road7Platform {

    public static final String TAG = "Road7SDK";
    /**
     * Set by initApplication; it stays null until that call.
     */
    public Application application;
    public boolean isDebug;
    /**
     * MD5 of a 32-character random string, made once per process when the singleton is built. It
     * is sent with real-name auth events: 1 on enterGame and 0 on logout.
     */
    private final String sessionId;
    /**
     * Set in onCreate and cleared in onDestroy; a weak reference lets the activity be collected
     * even if onDestroy is missed.
     */
    public WeakReference<Activity> activityWeakReference;
    /**
     * The current role: set by createRole, its level changed by roleUpgrade, cleared by logout.
     */
    private GameRoleBean gameRoleBean;

    private static final class InstanceHolder {
        static final Road7Platform instance = new Road7Platform();
    }

    private Road7Platform() {
        sessionId = CryptogramUtil.encryptMD5(Util.genRandom(32));
    }

    public static synchronized Road7Platform getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 1 初始化 Application
     *
     * @param application Application
     * @param isDebug     debug model true is debug false is release
     * @param landscape   fixed screen orientation true is landscape
     */
    public void initApplication(Application application, boolean isDebug, boolean landscape) {
        // Must run first, before initSDK and login, so the application and config exist.
        this.application = application;
        this.isDebug = isDebug;
        // Global UI setup: the orientation flag and the toast helper, which needs the application
        // stored just above.
        OrientationUtil.INSTANCE.setLandscape(landscape);
        Toasts.INSTANCE.init(application);
        SDKConfig.init();
    }

    /**
     * 2 初始化
     *
     * @param activity     activity
     * @param initCallBack 返回接口
     */
    public void initSDK(Activity activity, final IPrivacyCallBack privacyCallBack, final InitCallBack initCallBack) {
        Log.d(TAG, "Method->init");
        // The callback is stored before init starts, so the manager can report the result through
        // Road7CallManager.
        Road7CallManager.getInstance().setInitCallBack(initCallBack);
        InitManager.INSTANCE.initSDK(activity, privacyCallBack);
    }


    /**
     * 4 登陆
     *
     * @param activity      activity
     * @param loginCallBack loginCallback
     */
    public void openLogin(Activity activity, LoginCallback loginCallBack) {
        Log.d(TAG, "Method->login");
        Road7CallManager.getInstance().setLoginCallBack(loginCallBack);
        // The second argument picks manual (false) or automatic (true) login; autoLogin differs
        // from this method only there.
        AccountManager.INSTANCE.login(activity, false);
    }

    /**
     * 4 自动登陆
     *
     * @param activity      activity
     * @param loginCallBack loginCallback
     */
    public void autoLogin(Activity activity, LoginCallback loginCallBack) {
        Log.d(TAG, "Method->autoLogin");
        Road7CallManager.getInstance().setLoginCallBack(loginCallBack);
        AccountManager.INSTANCE.login(activity, true);
    }

    /**
     * 4 切换账号
     *
     * @param activity      activity
     * @param loginCallBack loginCallback
     */
    public void switchAccount(Activity activity, LoginCallback loginCallBack) {
        Log.d(TAG, "Method->switchAccount");
        // Unlike openLogin and autoLogin, this validates the activity and callback through Util
        // before storing the callback.
        Util.checkActivity(activity);
        Util.checkCallBack("switchAccount", loginCallBack);
        Road7CallManager.getInstance().setLoginCallBack(loginCallBack);
        AccountManager.INSTANCE.switchAccount(activity);
    }

    /**
     * 7 实名认证
     */
    public void openVerify(Activity activity, VerifyCallback verifyCallback) {
        Log.d(TAG, "Method->realNameAuth");
        Util.checkActivity(activity);
        Util.checkCallBack("realNameAuth", verifyCallback);
        Road7CallManager.getInstance().setVerifyCallback(verifyCallback);
        RealNameAuthManager.openVerify(activity);
    }

    /**
     * 10 打开个人中心
     */
    public void openPersonalCenter(Activity activity, IOpenPersonalCenterCallBack personalCenterCallBack) {
        Log.d(TAG, "Method->openPersonalCenter");
        Util.checkActivity(activity);
        Util.checkCallBack("openPersonalCenter", personalCenterCallBack);
        Road7CallManager.getInstance().setPersonalCenterCallBack(personalCenterCallBack);
        AccountManager.INSTANCE.personalCenter(activity);
    }

    /**
     * 15 支付
     *
     * @param activity    activity
     * @param payBean     payBean
     * @param payCallBack payCallback
     */
    public void startPay(Activity activity, PayBean payBean, PayCallBack payCallBack) {
        Log.d(TAG, "Method->pay");
        Util.checkActivity(activity);
        // Both null checks throw before anything is stored, so a pay callback stored earlier stays
        // in place.
        if (null == payBean) {
            throw new IllegalArgumentException("payBean  null ");

        }
        if (null == payCallBack) {
            throw new IllegalArgumentException("payCallback null");
        }
        Road7CallManager.getInstance().setPayCallBack(payCallBack);
        PayManager.startPay(activity, payBean);
    }

    /**
     * 17 客服
     */
    public void callCustom(Activity activity, GameRoleBean gameRoleBean) {
        Util.checkActivity(activity);
        // Passes the gameRoleBean argument, not the stored role field.
        CustomerManager.callCustom(activity, gameRoleBean);
    }

    /**
     * 创建角色
     *
     * @param gameInfo param
     */
    public void createRole(GameRoleBean gameInfo, String exData) {
        this.gameRoleBean = gameInfo;
        // Submits code 0 with the role just stored; a null gameInfo means nothing is submitted.
        gameEvent(0, gameRoleBean, exData);
    }

    /**
     * 选择服务器时调用/角色登陆游戏时调用
     *
     * @param exData 其它参数
     */
    public void enterGame(String exData) {
        // The auth event is sent even when no role exists; only the role submission with code 1 is
        // skipped then.
        RealNameAuthManager.onEvent(sessionId, 1);
        gameEvent(1, gameRoleBean, exData);
    }

    /**
     * 角色升级调用
     *
     * @param exData 其它参数
     */
    public void roleUpgrade(int level, String exData) {
        if (gameRoleBean != null) {
            // Changes the level on the stored bean itself, then submits code 2. With no role, both
            // steps are skipped.
            gameRoleBean.setRoleLevel(level);
        }
        gameEvent(2, gameRoleBean, exData);
    }

    /**
     * 15 logout接口
     * 游戏用户登出时调用
     *
     *
     */
    public void logout() {
        RealNameAuthManager.onEvent(sessionId, 0);
        // 注销
        gameEvent(11, gameRoleBean, "");
        AccountManager.INSTANCE.logout();
        gameRoleBean = null;
    }

    /**
     * 退出游戏
     */
    public void onExit(Activity activity) {
        Log.d(TAG, "Method->exit ");
        // The dialog cannot be dismissed by back or an outside tap; only "取消" closes it and only
        // "确定" calls Util.finishApp.
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("退出游戏")
                .setMessage("不多玩一会吗！")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    Util.finishApp();
                })
                .setCancelable(false).create().show();
    }


    /**
     * 游戏向SDK提交游戏内的数据方法
     *
     * @param firstCode 第一位判断标识
     * @param gameRole  角色信息
     * @param originStr 原始数据字符串
     */
    public void gameEvent(int firstCode, GameRoleBean gameRole, String originStr) {
        // A null role makes every role event a no-op, e.g. enterGame before createRole or after
        // logout.
        if (gameRole == null) {
            return;
        }
        SubmitExtraDataParams param = new SubmitExtraDataParams();
        param.setCode(firstCode);
        param.setRoleParams(gameRole);
        param.setExInfo(originStr);
        submitRoleData(param, originStr);
    }

    /**
     * submitRoleData 上传游戏数据
     *
     * @param submitExtraDataParams submitExtraDataParams
     * @param ext                   ext
     */
    public void submitRoleData(SubmitExtraDataParams submitExtraDataParams, String ext) {
        // Checked again because this method is public and can be called with params built
        // elsewhere; it logs an error and returns instead of submitting.
        if (submitExtraDataParams == null || submitExtraDataParams.getRoleParams() == null
                ) {
            LogUtil.e("gameInfo  is not empty !");
            return;
        }
        SubmitManager.submit(submitExtraDataParams, ext);
    }


    public void onCreate(Activity activity) {
        // Replaces any earlier reference, so only the most recently created activity is kept.
        activityWeakReference = new WeakReference<>(activity);
        LogUtil.d("onResume");
    }

    public void onResume() {
        LogUtil.d("onResume");
    }

    public void onPause() {
        LogUtil.d("onPause");
    }


    public void onBackPressed(Activity activity) {
        // Every back press shows the exit dialog.
        onExit(activity);
    }


    public void onDestroy() {
        // Drops the activity reference so nothing outlives the destroyed activity.
        activityWeakReference = null;
        LogUtil.onAppTrimMemory();
    }


}

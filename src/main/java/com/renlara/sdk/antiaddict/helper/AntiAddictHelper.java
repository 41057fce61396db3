/*
 * Singleton controller between Road7AntiAddictSDK and the IAntiAddict implementation. It holds the
 * init param, the user info from the last loginCheck and that user's enableAnti flag. When the
 * flag is false, login and pay checks allow at once with no server request and enterGame does
 * nothing. Otherwise the calls go to AntiAddict. exitGame clears the user info and cancels the
 * scheduled recheck, so enterGame needs a new loginCheck afterwards.
 */
package com.renlara.sdk.antiaddict.helper;

import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.util.AntiLog;

/**
 * Anti Addict Helper
 * 防沉迷接口 控制器
 */

public class AntiAddictHelper {

    private static AntiAddictHelper instance;
    private InitAntiParam initAntiParam;
    private AntiUserInfo antiUserInfo;
    private final IAntiAddict iAntiAddict;
    /**
     * Set only by loginCheck. exitGame does not reset it, so it keeps the last user's value.
     */
    private boolean enableAnti = false;

    private AntiAddictHelper() {
        // The one place that chooses the implementation; every check goes through this instance.
        iAntiAddict = new AntiAddict();
    }

    public static AntiAddictHelper getInstance() {
        if (instance == null) {
            instance = new AntiAddictHelper();
        }
        return instance;
    }

    public AntiUserInfo getAntiUserInfo() {
        return antiUserInfo;
    }

    public InitAntiParam getInitAntiParam() {
        return initAntiParam;
    }

    public void setInitAntiParam(InitAntiParam param) {
        initAntiParam = param;
    }

    public void initSDK(InitAntiParam param) {
        AntiLog.d("initAntiSDK");
        iAntiAddict.initAntiSDK(param);
    }

    public void loginCheck(final AntiUserInfo userInfo, LoginCheckCallback loginCheckCallback) {
        AntiLog.d("loginCheck");
        // Stored before the enableAnti branch, so a user who skips checks still has a uid for the
        // facade's payCheck match.
        antiUserInfo = userInfo;
        enableAnti = userInfo.enableAnti();
        AntiLog.d(enableAnti ? "未成年，启动防成谜功能" : "已成年，不需要防沉迷");
        if (!enableAnti) {
            loginCheckCallback.allowLogin();
            return;
        }
        iAntiAddict.loginCheck(userInfo, loginCheckCallback);
    }

    public void enterGame(AntiRoleInfo antiRoleInfo) {
        AntiLog.d("enterGame");
        // 退出游戏后用户信息已清空，需重新登录校验
        if (!enableAnti || antiUserInfo == null) return;
        // Attaches the role info to the stored user, so registerWorkManager can pass it on to the
        // DelayWorker input data.
        antiUserInfo.setAntiRoleInfo(antiRoleInfo);
        iAntiAddict.registerWorkManager(antiUserInfo);
    }

    public void payCheck(String money, PayCheckCallback listener) {
        AntiLog.d("payCheck");
        AntiLog.d(enableAnti ? "未成年，启动防成谜功能" : "已成年，不需要防沉迷");
        if (!enableAnti) {
            listener.allowPay();
            return;
        }
        // Sends the user info stored by loginCheck; the facade has already checked that its uid
        // matches.
        iAntiAddict.payCheck(antiUserInfo, money, listener);
    }

    public void exitGame() {
        AntiLog.d("exitGame");
        // Clearing this makes enterGame return early and makes the facade's payCheck answer -3
        // until the next loginCheck.
        antiUserInfo = null;
        iAntiAddict.unRegisterWorkManager();
    }
}

/*
 * Routes login, payment and session events through Road7AntiAddictSDK, but only after initAntiSdk
 * finds clientAntiAddictionFlag equal to "1". Before that call, or when the flag is off, the
 * checks allow at once and the other methods just return. initAntiSdk must run first: it stores
 * configData, which transform reads for channel fields, and it sets openAntiAddict. Login and pay
 * checks report 2 when a request starts, 1 when allowed and 0 when forbidden to MelteviaSDK
 * tracking, then relay the result to the caller. When the SDK reports the player offline, the
 * manager ends the session and triggers an account switch after 500 ms.
 */
package com.renlara.internal.manager;

import android.app.Activity;
import android.os.Handler;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.gson.JsonUtil;
import com.renlara.internal.interfaces.AntiAddictLoginCallBack;
import com.renlara.internal.interfaces.AntiAddictPayCallBack;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.submit.bean.GameRoleBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiAddictManager {
    private static AntiAddictManager instance;
    private static final String TAG = "AntiAddictHelper";
    private static final String CLIENT_ANTI_ADDICTION_FLAG = "clientAntiAddictionFlag";

    /**
     * Starts false, so every check passes and every event is skipped until initAntiSdk enables it.
     */
    private boolean openAntiAddict;
    private SDKConfigData configData;

    private AntiAddictManager() {

    }

    public static synchronized AntiAddictManager getInstance() {
        if (instance == null) {
            instance = new AntiAddictManager();
        }
        return instance;
    }

    /**
     * 防沉迷初始化
     */
    public void initAntiSdk(final Activity activity, SDKConfigData configData) {
        final boolean isDebug = configData.getValue("isDebug").equals("1");

        this.configData = configData;

        String antiAddictionFlag = configData.getValue(CLIENT_ANTI_ADDICTION_FLAG);

        LogUtil.d(TAG, "----initAntiSdk----isDebug=" + isDebug + ",openAntiAddict=" + antiAddictionFlag);
        this.openAntiAddict = "1".equals(antiAddictionFlag);
        if (!this.openAntiAddict) {
            return;
        }

        String appId = SDKConfig.getAppId();
        String appKey = SDKConfig.getAppKey();
        String pkgId = SDKConfig.getPackageId();
        AntiConfig antiConfig = new AntiConfig(appId, appKey, pkgId, configData.getValue("sdkRoot_url"));
        final InitAntiParam initAntiParam = new InitAntiParam(isDebug, antiConfig);
        Road7AntiAddictSDK.getInstance().initAntiSDK(activity, initAntiParam);
        // addictInfoUpdate only logs. offLine ignores its code, exits the anti-addiction session,
        // then calls SDKHelper.doSwitch(true) 500 ms later. The no-argument Handler binds to the
        // looper of the thread that delivers offLine, so that thread needs one.
        Road7AntiAddictSDK.getInstance().setAntiAddictCallback(new AntiAddictCallback() {
            @Override
            public void addictInfoUpdate(AntiAddictInfo antiAddictInfo) {
                LogUtil.d("addictInfoUpdate" + JsonUtil.toJson(antiAddictInfo));
            }

            @Override
            public void offLine(int code) {
                Road7AntiAddictSDK.getInstance().exitGame();
                new Handler().postDelayed(() -> SDKHelper.doSwitch(true), 500);
            }
        });
    }

    /**
     * 登录需验证此接口
     */
    public void checkLoginDuration(LoginResult loginResult, final AntiAddictLoginCallBack loginCallBack) {
        LogUtil.d(TAG, "----checkLoginDuration----");
        if (!this.openAntiAddict) {
            if (loginCallBack != null) {
                loginCallBack.allowLogin();
            }
            return;
        }
        //防沉迷登录请求上报
        MelteviaSDK.trackAntiLogin(2);
        Road7AntiAddictSDK.getInstance().loginCheck(transform(loginResult), new LoginCheckCallback() {
            @Override
            public void allowLogin() {
                //防沉迷登录成功结果上报
                MelteviaSDK.trackAntiLogin(1);
                if (loginCallBack != null) {
                    loginCallBack.allowLogin();
                }
            }

            @Override
            public void forbidLogin(int code, String message) {
                LogUtil.e(TAG, "code:" + code + ",message:" + message);
                //防沉迷登录失败结果上报
                MelteviaSDK.trackAntiLogin(0);
                if (loginCallBack != null) {
                    loginCallBack.forbidLogin(code, message);
                }
            }
        });
    }

    /**
     * 进入游戏时执行此埋点
     */
    public void enterGame(GameRoleBean role) {
        LogUtil.d(TAG, "----enterGame----");
        if (!this.openAntiAddict) {
            return;
        }
        AntiRoleInfo roleInfo = new AntiRoleInfo();
        roleInfo.setRoleId(role.getRoleId());
        roleInfo.setRoleName(role.getRoleName());
        roleInfo.setLevel(role.getRoleLevel());
        roleInfo.setVipLevel(role.getVipLevel());
        roleInfo.setGameZoneId(role.getGameZoneId());
        Road7AntiAddictSDK.getInstance().enterGame(roleInfo);
    }

    /**
     * 需检查充值限额接口
     */

    public void checkMoneyLimit(final String uid, final String price, final AntiAddictPayCallBack payCallBack) {
        LogUtil.d(TAG, "----checkMoneyLimit----");
        if (!this.openAntiAddict) {
            if (payCallBack != null) {
                payCallBack.allowPay();
            }
            return;
        }
        MelteviaSDK.trackAntiPay(2);
        Road7AntiAddictSDK.getInstance().payCheck(uid, price, new PayCheckCallback() {
            @Override
            public void allowPay() {
                MelteviaSDK.trackAntiPay(1);
                if (payCallBack != null) {
                    payCallBack.allowPay();
                }
            }

            @Override
            public void forbidPay(int code, String message) {
                LogUtil.e(TAG, "code:" + code + ",message:" + message);
                MelteviaSDK.trackAntiPay(0);
                if (payCallBack != null) {
                    payCallBack.forbidPay(code, message);
                }
            }
        });

    }

    /**
     * 游戏内点击切换登录执行此接口
     */
    public void doSwitch() {
        LogUtil.d(TAG, "----doSwitch----");
        if (!this.openAntiAddict) {
            return;
        }
        Road7AntiAddictSDK.getInstance().exitGame();
    }

    /**
     * Reads the age from the "age" key of the login's exInfo JSON. Unparseable JSON or a missing
     * key prints the exception and leaves the age unset. The login user id serves as both uid and
     * third-party id. Channel fields come from the configData stored by initAntiSdk.
     */
    private AntiUserInfo transform(LoginResult loginResult) {
        AntiUserInfo antiUserInfo = new AntiUserInfo();
        antiUserInfo.setUid(loginResult.getUserId());

        try {
            final JSONObject exInfo = new JSONObject(loginResult.getExInfo());
            antiUserInfo.setAge(exInfo.getInt("age"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        antiUserInfo.setChannelUserId(String.valueOf(loginResult.getChannelUserId()));
        antiUserInfo.setThirdUserId(String.valueOf(loginResult.getUserId()));
        antiUserInfo.setChannelId(configData.getValue("channelId"));
        antiUserInfo.setSubChannelId(configData.getValue("subChannelId"));
        antiUserInfo.setSubChannelName(configData.getValue("subChannelName"));
        return antiUserInfo;
    }
}

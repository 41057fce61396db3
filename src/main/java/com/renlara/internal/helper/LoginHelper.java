/*
 * Connects the integration layer's login calls to the platform. Each entry method forwards to
 * Road7Platform with one shared LoginCallback, and that callback turns the platform's answers into
 * SDKHelper calls. loginType is the only state: showLogin and switchAccount write it, and the
 * callback reads it later when it reports a success or failure. Account switches and platform
 * logouts both reset anti-addiction through doSwitch before the layer hears of them.
 */
package com.renlara.internal.helper;

import android.app.Activity;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.interfaces.LoginInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.internal.plugins.AnalysisPlugin;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the platform's login for the integration layer and answers through SDKHelper. The login
 * way the game asked for is kept and goes back with the result.
 */
public class LoginHelper implements LoginInterface {
    private static LoginHelper instance;
    /**
     * Read inside the callback. autoLogin leaves it untouched, so an auto login reports whatever
     * type the last showLogin or switchAccount set, or 0 if neither ran.
     */
    private int loginType;

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(String token, UserInfo info) {
            // The numeric id is sent as text, so analytics and the layer receive the same string.
            String userId = String.valueOf(info.getUserId());
            LoginResult result = new LoginResult();
            result.setUserId(userId);
            result.setToken(token);
            result.setLoginWay(loginType);
            // AntiAddictManager reads the player's age from exInfo once the layer has logged in.
            JSONObject exInfo = new JSONObject();
            try {
                exInfo.put("age", info.getAge());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.setExInfo(exInfo.toString());
            AnalysisPlugin.getInstance().onEventLogin(String.valueOf(info.getAccountType()), userId, true);
            SDKHelper.loginSuccess(result);
        }

        @Override
        public void loginFail(String msg) {
            // The platform gives only a message, so the layer always gets code -1 with the stored
            // login type.
            SDKHelper.loginFail(loginType, -1, msg);
        }

        @Override
        public void logout() {
            // Anti-addiction state is reset before the layer is told, the same order switchAccount
            // uses.
            AntiAddictManager.getInstance().doSwitch();
            SDKHelper.logoutSuccessCallback();
        }
    };

    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    @Override
    public void showLogin(Activity activity, int type) {
        // Stored before login opens, because the callback answers later and needs it then.
        loginType = type;
        Road7Platform.getInstance().openLogin(activity, loginCallback);
    }

    @Override
    public void switchAccount(Activity activity, int type) {
        loginType = type;
        AntiAddictManager.getInstance().doSwitch();
        Road7Platform.getInstance().switchAccount(activity, loginCallback);
    }

    @Override
    public void autoLogin(Activity activity) {
        Road7Platform.getInstance().autoLogin(activity, loginCallback);
    }

    @Override
    public void logout(Activity activity) {
        Road7Platform.getInstance().logout();
    }
}

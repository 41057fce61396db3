/*
 * Lazily created singleton forwarding every account call to one IUser: initialisation, login,
 * account switching, logout, binding, data submission, exit and the various system screens. The
 * field starts as an anonymous PocketUserAdapter, so no method needs a null check and calls made
 * before init reach the adapter's defaults. The no-argument init only chooses the plugin from the
 * factory, while init(Activity, SDKConfigData) initialises whichever plugin is held at that
 * moment. The no-argument init therefore has to run first for a loaded plugin to receive the SDK
 * setup.
 */
package com.meltevia.integrate.component;

import android.app.Activity;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.api.IUser;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;

/**
 * Hands the account calls to the user plugin (type 0 in plugin_config.xml). Without one, the
 * adapter's defaults answer: nothing happens, except that loginSuccess passes the result on.
 */
public class PocketUserComponent {
    private static PocketUserComponent instance;
    private IUser plugin = new PocketUserAdapter() {
    };

    public static synchronized PocketUserComponent getInstance() {
        if (instance == null) {
            instance = new PocketUserComponent();
        }
        return instance;
    }

    public void init() {
        // Held as Object first, so a null result keeps the adapter instead of storing null.
        Object loaded = ComponentFactory.getInstance().initComponent(0);
        if (loaded != null) {
            plugin = (IUser) loaded;
        }
    }

    public void init(Activity activity, SDKConfigData sdkParams) {
        plugin.init(activity, sdkParams);
    }

    public void showLogin(Activity activity, int loginWay) {
        plugin.showLogin(activity, loginWay);
    }

    /**
     * This is the path by which a LoginResult reaches a LoginExCallback; whether and when the
     * callback runs is up to the plugin or the adapter.
     */
    public void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback) {
        plugin.loginSuccess(loginResult, loginExCallback);
    }

    public void switchAccount(Activity activity, int loginWay) {
        plugin.switchAccount(activity, loginWay);
    }

    public void autoLogin(Activity activity) {
        plugin.autoLogin(activity);
    }

    public void logout(Activity activity) {
        plugin.logout(activity);
    }

    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        plugin.submitExtraData(activity, params);
    }

    public void exit(Activity activity) {
        plugin.exit(activity);
    }

    public void bindAccount(Activity activity, int loginWay) {
        plugin.bindAccount(activity, loginWay);
    }

    public void unBindAccount(Activity activity, int loginWay) {
        plugin.unBindAccount(activity, loginWay);
    }

    public void openPersonalCenter(Activity activity, String json) {
        plugin.openPersonalCenter(activity, json);
    }

    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        plugin.openCustomerService(activity, param);
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo) {
        plugin.gameEvent(activity, params, exInfo);
    }

    public void openAchievementSystem(Activity activity, AchievementParams params) {
        plugin.openAchievementSystem(activity, params);
    }

    public void openEvaluationSystem(Activity activity, String json) {
        plugin.openEvaluationSystem(activity, json);
    }

    public void openVerify(Activity activity, String json) {
        plugin.openVerify(activity, json);
    }

    public void setFloatVisible(Activity activity, boolean visible) {
        plugin.setFloatVisible(activity, visible);
    }

    public void updateAccSuccess() {
        plugin.updateAccSuccess();
    }

    /**
     * Answers by membership in whatever getSupportedFuncNames returns; for the usual collections
     * that means equals, so names must match exactly, case included.
     */
    public boolean isFunctionSupported(String funcName) {
        return plugin.getSupportedFuncNames().contains(funcName);
    }
}

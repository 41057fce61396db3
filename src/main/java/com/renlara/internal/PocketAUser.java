/*
 * Bridges the integration layer's account and user hooks to the PocketSDK singleton, passing each
 * call's activity and arguments through unchanged. The SDK is looked up through getInstance() on
 * every call instead of being stored, so the only state kept here is the list of advertised
 * function names. Hooks whose bodies are empty here get no SDK handling.
 */
package com.renlara.internal;

import android.app.Activity;

import com.meltevia.integrate.adapter.PocketUserAdapter;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.renlara.internal.sdk.PocketSDK;

import java.util.ArrayList;
import java.util.List;

public class PocketAUser extends PocketUserAdapter {


    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding the three
     * optional functions this adapter reports; each of them forwards to PocketSDK below.
     */
    private final List<String> mSupportedFuncNames = new ArrayList<String>(){{
        add("switchAccount");
        add("logout");
        add("openPersonalCenter");
    }};


    /**
     * This passes the configuration straight to PocketSDK.initSDK, which is expected to run before
     * the login and account calls below reach the SDK.
     */
    @Override
    public void init(Activity activity, SDKConfigData data) {
        PocketSDK.getInstance().initSDK(activity, data);
    }

    @Override
    public void autoLogin(Activity activity) {
        PocketSDK.getInstance().autoLogin(activity);
    }

    @Override
    public void showLogin(Activity activity, int loginWay) {
        PocketSDK.getInstance().showLogin(activity, loginWay);
    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams submitExtraDataParams) {

    }

    @Override
    public void setFloatVisible(Activity activity, boolean visible) {

    }

    @Override
    public void switchAccount(Activity activity, int loginWay) {
        PocketSDK.getInstance().switchAccount(activity, loginWay);
    }

    @Override
    public void bindAccount(Activity activity, int loginWay) {

    }

    @Override
    public void updateAccSuccess() {

    }

    @Override
    public void openPersonalCenter(Activity activity, final String json_msg) {
        PocketSDK.getInstance().openPersonalCenter(activity, json_msg);
    }

    @Override
    public void openAchievementSystem(Activity activity, AchievementParams achievementParams) {

    }

    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam customerServiceParam) {
        PocketSDK.getInstance().openCustomerService(activity, customerServiceParam);
    }

    @Override
    public void openEvaluationSystem(Activity activity, String json_msg) {
        PocketSDK.getInstance().openEvaluationSystem(activity, json_msg);
    }

    @Override
    public void unBindAccount(Activity activity, int loginWay) {

    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String json_msg) {
        PocketSDK.getInstance().gameEvent(activity, submitExtraDataParams, json_msg);
    }

    @Override
    public void openVerify(Activity activity, String json_msg) {
        PocketSDK.getInstance().openVerify(activity, json_msg);
    }

    @Override
    public void logout(Activity activity) {
        PocketSDK.getInstance().logout(activity);
    }

    /**
     * The login result and its callback go to PocketSDK untouched, so completing the login and
     * invoking the callback are left to the SDK.
     */
    @Override
    public void loginSuccess(LoginResult loginResult, LoginExCallback callBackListener) {
        PocketSDK.getInstance().loginSuccess(loginResult, callBackListener);
    }

    /**
     * This returns the field itself, not a copy, so a caller that edits the list changes what this
     * adapter reports from then on.
     */
    @Override
    public List<String> getSupportedFuncNames() {
        return mSupportedFuncNames;
    }
}

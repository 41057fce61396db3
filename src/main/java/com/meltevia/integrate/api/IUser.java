package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;

import java.util.List;

/**
 * Account and user features that each channel implementation provides, all driven from an
 * Activity.
 */
public interface IUser {
        void init(Activity activity, SDKConfigData sdkParams);
        /**
         * loginWay is passed through unchanged to the implementation.
         */
        void showLogin(Activity activity, int loginWay);
        void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback);
        void switchAccount(Activity activity, int loginWay);
        void autoLogin(Activity activity);
        void logout(Activity activity);
        void submitExtraData(Activity activity, SubmitExtraDataParams params);
        void exit(Activity activity);
        void bindAccount(Activity activity,int loginWay);
        void unBindAccount(Activity activity,int loginWay);
        void openPersonalCenter(Activity activity,String roleId);
        void openCustomerService(Activity activity, CustomerServiceParam roleId);
        void gameEvent(Activity activity, SubmitExtraDataParams params, String eventType);
        void openAchievementSystem(Activity activity, AchievementParams params);
        void openEvaluationSystem(Activity activity, String roleId);
        void openVerify(Activity activity,String roleId);

/**
 * Names of the functions this implementation supports, for callers to check before invoking them.
 */
List<String> getSupportedFuncNames();
        void setFloatVisible(Activity activity, boolean visible);

    /**
     * Takes no arguments, so any data it needs must already be held by the implementation.
     */
    void updateAccSuccess();
}

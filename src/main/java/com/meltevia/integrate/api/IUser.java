/*
 * Declares the account and user operations an implementation must provide: initialization with
 * SDKConfigData, login, switching accounts, auto-login, logout, submitting game data, binding and
 * unbinding accounts, and opening personal-center, customer-service, achievement, evaluation and
 * verification screens. Most methods take the current Activity first, and several take an int
 * loginWay or a raw JSON string.
 */
package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;

import java.util.List;

public interface IUser {
        void init(Activity activity, SDKConfigData sdkParams);
        void showLogin(Activity activity, int loginWay);
        /**
         * Unlike most members, this takes no Activity; it receives the finished LoginResult
         * together with a callback.
         */
        void loginSuccess(LoginResult loginResult, LoginExCallback loginExCallback);
        void switchAccount(Activity activity, int loginWay);
        void autoLogin(Activity activity);
        void logout(Activity activity);
        void submitExtraData(Activity activity, SubmitExtraDataParams params);
        void exit(Activity activity);
        void bindAccount(Activity activity,int loginWay);
        void unBindAccount(Activity activity,int loginWay);
        void openPersonalCenter(Activity activity,String json);
        void openCustomerService(Activity activity, CustomerServiceParam param);
        void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo);
        void openAchievementSystem(Activity activity, AchievementParams params);
        void openEvaluationSystem(Activity activity, String json);
        void openVerify(Activity activity,String json);

List<String> getSupportedFuncNames();
        void setFloatVisible(Activity activity, boolean visible);

    void updateAccSuccess();
}

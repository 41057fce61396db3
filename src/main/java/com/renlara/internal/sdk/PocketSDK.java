/*
 * A single facade that the game calls for init, login, payment, user-center pages, game events and
 * activity or application lifecycle. Each call is forwarded to the matching helper singleton:
 * InitHelper, LoginHelper, PayHelper, UserHelper or LifeCycleHelper. Most methods that take an
 * Activity return silently on null, so the call is dropped with no callback; openVerify instead
 * reports failure through SDKHelper.openVerifyCallback. loginSuccess sits between a finished login
 * and the game's LoginExCallback: AntiAddictManager decides whether the login stands, and a
 * refusal clears the stored login info before the failure is reported.
 */
package com.renlara.internal.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.InitHelper;
import com.renlara.internal.helper.LifeCycleHelper;
import com.renlara.internal.helper.LoginHelper;
import com.renlara.internal.helper.PayHelper;
import com.renlara.internal.helper.UserHelper;
import com.renlara.internal.interfaces.AntiAddictLoginCallBack;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.interfaces.LifeCycleInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.function.account.AccountManager;

public class PocketSDK implements LifeCycleInterface {

    private static PocketSDK instance;

    private PocketSDK() {
    }

    /**
     * Created on the first call without a lock and reused for every later call.
     */
    public static PocketSDK getInstance() {
        if (instance == null) {
            instance = new PocketSDK();
        }
        return instance;
    }

    public void initSDK(final Activity activity, SDKConfigData sdkConfigData) {
        // A null activity returns before InitHelper is reached, so no init result or callback is
        // produced.
        if (null == activity) {
            return;
        }
        InitHelper.getInstance().initSDK(activity, sdkConfigData);
    }


    public void showLogin(Activity activity, int loginType) {
        if (null == activity) {
            return;
        }
        LoginHelper.getInstance().showLogin(activity, loginType);
    }

    //自动登录
    public void autoLogin(Activity activity) {
        if (null == activity) {
            return;
        }
        LoginHelper.getInstance().autoLogin(activity);
    }


    public void switchAccount(Activity activity, int loginType) {
        if (null == activity) {
            return;
        }
        LoginHelper.getInstance().switchAccount(activity, loginType);
    }

    //登出相关接口
    public void logout(Activity activity) {
        if (null == activity) {
            return;
        }
        LoginHelper.getInstance().logout(activity);
    }


    public void loginSuccess(final LoginResult loginResult, final LoginExCallback loginExCallback) {
        // The game's callback is reached only from inside these two callbacks, so it hears nothing
        // until AntiAddictManager answers one way or the other.
        AntiAddictManager.getInstance().checkLoginDuration(loginResult, new AntiAddictLoginCallBack() {
            @Override
            public void allowLogin() {
                loginExCallback.loginExSuccess(loginResult);
            }

            @Override
            public void forbidLogin(int code, String errorMessage) {
                LogUtil.e("登录拦截---code:" + code + ", message:" + errorMessage);
                // Stored login info is cleared before loginExFail, so an account refused here does
                // not stay stored in AccountManager.
                AccountManager.clearLoginInfo();
                loginExCallback.loginExFail(code, errorMessage);
            }
        });
    }

    //支付相关接口
    public void pay(Activity activity, PayParams params) {
        // No null check here; the activity goes to PayHelper as given.
        PayHelper.getInstance().pay(activity, params);
    }

    //用户相关接口

    public void openEvaluationSystem(Activity activity, String json_msg) {
        if (null == activity) {
            return;
        }
        UserHelper.getInstance().openEvaluationSystem(activity, json_msg);
    }

    public void openPersonalCenter(Activity activity, String json_msg) {
        if (null == activity) {
            return;
        }
        UserHelper.getInstance().openPersonalCenter(activity, json_msg);
    }

    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        // A null param drops the call the same way a null activity does.
        if (null == activity || null == param) {
            return;
        }
        UserHelper.getInstance().openCustomerService(activity, param);
    }

    public void openVerify(Activity activity, String json_msg) {
        if (null == activity) {
            // Unlike the other entry points, a null activity still gets a reply: code 0 with the
            // message "open fail".
            SDKHelper.openVerifyCallback(0, "open fail");
            return;
        }
        UserHelper.getInstance().openVerify(activity, json_msg);
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams params, String json_msg) {
        if (null == activity) {
            return;
        }
        UserHelper.getInstance().gameEvent(activity, params, json_msg);
    }



    // 生命周期

    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onPause(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onPause(activity);
    }

    public void onStart(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        // Takes no activity, so nothing is checked; the intent goes to LifeCycleHelper as given.
        LifeCycleHelper.getInstance().onNewIntent(intent);
    }

    public void backPressed(Activity activity, BackCallBack callBack) {
        // The back key is routed to LifeCycleHelper.exit, and the activity is passed without a
        // null check; the reply goes through callBack.
        LifeCycleHelper.getInstance().exit(activity, callBack);
    }

    public void onStop(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (null == activity) {
            return;
        }
        LifeCycleHelper.getInstance().onDestroy(activity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        LifeCycleHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Context context) {
        LifeCycleHelper.getInstance().applicationAttachBaseContext(context);
    }

    @Override
    public void activityAttachBaseContext(Context newBase) {
        LifeCycleHelper.getInstance().activityAttachBaseContext(newBase);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }
}

package com.mob.secverify;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Stand-in for MobTech SecVerify, one-key login with the SIM's own number. Not MobTech's SDK: no
 * carrier is asked. The number is the SIM's (TelephonyManager.getLine1Number); without one, both
 * preVerify and verify fail. verify opens the stand-in's auth page, AuthPageActivity, built
 * around the adapter class that the app set; its login button, once the agreement box is
 * checked, answers onComplete with a token for that number (see VerifyResult).
 */
public class SecVerify {

    /** the SIM gives no number */
    static final int NO_NUMBER = 1;

    static Class<? extends LoginAdapter> adapterClass = LoginAdapter.class;
    static boolean autoFinish = true;
    static UiSettings uiSettings = new UiSettings.Builder().build();
    static UiSettings landUiSettings = new LandUiSettings.Builder().build();
    static final PageCallback pageCallback = new PageCallback();
    static VerifyCallback verifyCallback;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void preVerify(PreVerifyCallback callback) {
        MAIN.post(() -> {
            try {
                simNumber();
                callback.onComplete(null);
            } catch (VerifyException e) {
                callback.onFailure(e);
            }
        });
    }

    public static void verify(VerifyCallback callback) {
        MAIN.post(() -> {
            try {
                Intent page = new Intent(MobSDK.getContext(), AuthPageActivity.class)
                        .putExtra(AuthPageActivity.NUMBER, simNumber())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                verifyCallback = callback;
                MobSDK.getContext().startActivity(page);
            } catch (VerifyException e) {
                callback.onFailure(e);
            }
        });
    }

    private static String simNumber() throws VerifyException {
        TelephonyManager tm = (TelephonyManager) MobSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String number;
        try {
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            throw new VerifyException(NO_NUMBER, e.getMessage());
        }
        if (TextUtils.isEmpty(number)) {
            throw new VerifyException(NO_NUMBER, "the SIM gives no phone number");
        }
        return number;
    }

    /** The answer comes at once here, so there is no time to limit. */
    public static void setTimeOut(int timeoutMillis) {
    }

    /** The stand-in has no logs to turn on. */
    public static void setDebugMode(boolean debug) {
    }

    public static void autoFinishOAuthPage(boolean autoFinish) {
        SecVerify.autoFinish = autoFinish;
    }

    /** The stand-in's page follows the activity's own orientation. */
    public static void closeOrientationDetector(boolean close) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
        SecVerify.adapterClass = adapterClass;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setLandUiSettings(LandUiSettings settings) {
        landUiSettings = settings;
    }

    public static void finishOAuthPage() {
        if (AuthPageActivity.current != null) {
            AuthPageActivity.current.finish();
        }
    }

    public static void OtherOAuthPageCallBack(OAuthPageCallBack callBack) {
        callBack.handle(pageCallback);
    }

    /** Receives, once, the PageCallback on which to say what to run at the auth page's events. */
    public interface OAuthPageCallBack {
        void handle(PageCallback pageCallback);
    }

    public static class PageCallback {
        Runnable opened = () -> { };
        Runnable loginClicked = () -> { };

        public void pageOpenCallback(Runnable opened) {
            this.opened = opened;
        }

        public void loginBtnClickedCallback(Runnable loginClicked) {
            this.loginClicked = loginClicked;
        }
    }
}

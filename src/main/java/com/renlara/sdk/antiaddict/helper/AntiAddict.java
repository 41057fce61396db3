/*
 * Default IAntiAddict implementation. It sends login and pay checks to the server and turns the
 * replies into callback results or a blocking dialog. A failure code from 240 to 249 inclusive
 * forbids the action. With custom UI, the caller's callback is told directly; otherwise an
 * AntiDialog is shown, and the forbid callback runs only when the player confirms. Any other
 * failure code, like success, allows the action. After enterGame, registerWorkManager asks for the
 * remaining play time and schedules one DelayWorker to fire after that many minutes.
 */
package com.renlara.sdk.antiaddict.helper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renlara.gson.JsonUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiBean;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.helper.dialog.AntiDialog;
import com.renlara.sdk.antiaddict.request.LoginCheckRequest;
import com.renlara.sdk.antiaddict.request.PayCheckRequest;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.worker.DelayWorker;

import java.util.concurrent.TimeUnit;

/**
 * Anti Addict
 * 防沉迷接口 默认接口实现
 */
class AntiAddict implements IAntiAddict {

    /**
     * State tags passed to showAntiDialog so its confirm handler knows which callback to call.
     */
    private static final int LOGIN_STATE = 0;
    private static final int PAY_STATE = 1;
    private static final int GAME_STATE = 2;
    /**
     * Used as both the tag and the unique-work name, so cancelAllWorkByTag and enqueueUniqueWork
     * refer to the same work.
     */
    private static final String WORKER_TAG = "DelayWorker";

    /**
     * The latest callbacks, kept for the dialog confirm handler. A newer check overwrites them,
     * and a pending dialog then reports to the newer callback.
     */
    private LoginCheckCallback mLoginCheckCallback;
    private PayCheckCallback mPayCheckCallback;

    AntiAddict() {

    }

    @Override
    public void initAntiSDK(InitAntiParam param) {
        // Only stores the param in the helper, where isCustomUI reads it when a result arrives.
        AntiAddictHelper.getInstance().setInitAntiParam(param);
    }

    @Override
    public void loginCheck(final AntiUserInfo userInfo, final LoginCheckCallback loginCheckCallback) {
        mLoginCheckCallback = loginCheckCallback;
        LoginCheckRequest request = new LoginCheckRequest(userInfo);
        request.enqueue(new RequestCallBack<AntiBean>() {
            @Override
            public void onSuccess(AntiBean data) {
                if (loginCheckCallback != null) {
                    loginCheckCallback.allowLogin();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AntiLog.d("loginCheck--- code :" + code + " message :" + message);
                if (loginCheckCallback != null) {
                    // For example, code 243 forbids login, while code 500 falls to the else branch
                    // and calls allowLogin.
                    if (code >= 240 && code <= 249) {
                        if (isCustomUI()) {
                            loginCheckCallback.forbidLogin(code, message);
                        } else {
                            // No callback is called now. forbidLogin is deferred until the player
                            // confirms, and it then reaches the callback through
                            // mLoginCheckCallback.
                            showAntiDialog(LOGIN_STATE, code, message);
                        }
                    } else {
                        loginCheckCallback.allowLogin();
                    }
                }
            }
        });
    }

    @Override
    public void payCheck(AntiUserInfo userInfo, String money, final PayCheckCallback payCheckCallback) {
        mPayCheckCallback = payCheckCallback;
        PayCheckRequest request = new PayCheckRequest(userInfo, money);
        request.enqueue(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (payCheckCallback != null) {
                    payCheckCallback.allowPay();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AntiLog.d("payCheck--- code :" + code + " message :" + message);

                if (payCheckCallback != null) {
                    // Same 240 to 249 rule as loginCheck. Codes outside the range call allowPay.
                    if (code >= 240 && code <= 249) {
                        if (isCustomUI()) {
                            payCheckCallback.forbidPay(code, message);
                        } else {
                            // forbidPay is deferred until the dialog is confirmed, through
                            // mPayCheckCallback.
                            showAntiDialog(PAY_STATE, code, message);
                        }
                    } else {
                        payCheckCallback.allowPay();
                    }
                }
            }
        });
    }

    @Override
    public void registerWorkManager(final AntiUserInfo userInfo) {
        // 查询防沉迷状态，成功后启动延时任务
        AntiLog.d("查询防沉迷状态");
        // Reuses the login check request to get an AntiBean whose nextCheckTime drives the recheck
        // timer.
        LoginCheckRequest request = new LoginCheckRequest(userInfo);
        request.enqueue(new RequestCallBack<AntiBean>() {
            @Override
            public void onSuccess(AntiBean data) {
                syncAntiAddictStatusSuccess(userInfo, data);
            }

            @Override
            public void onFailure(int code, String message) {
                // Codes outside 240 to 249 are ignored by the shared failure handler, so no worker
                // is scheduled and nothing is reported.
                syncAntiAddictStatusFail(code, message);
            }
        });
    }

    @Override
    public void unRegisterWorkManager() {
        // Cancels any pending DelayWorker. It is called by exitGame and before a new worker is
        // scheduled.
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_TAG);
    }

    //防沉迷查询成功的回调
    private void syncAntiAddictStatusSuccess(AntiUserInfo userInfo, AntiBean data) {
        //剩余游戏时长
        int nextCheckTime = data.getNextCheckTime();
        AntiLog.d("剩余游戏时长：" + nextCheckTime + "分钟");
        // Example: nextCheckTime 30 schedules a recheck in 30 minutes, while 0 or less is handled
        // as a code 240 failure with a fixed message.
        if (nextCheckTime > 0) {
            openDelayWorker(userInfo.getAntiRoleInfo(), nextCheckTime);
        } else {
            String msg = "根据《关于防止未成年人沉迷网络游戏的通知》，您今日累计登录时间已达上限。请合理安排游戏时间，享受健康生活。";
            syncAntiAddictStatusFail(240, msg);
        }
    }


    private void syncAntiAddictStatusFail(int code, String msg) {
        AntiLog.d("syncAntiAddictStatus--- code :" + code + " msg :" + msg);
        if (code >= 240 && code <= 249) {
            AntiAddictInfo antiAddictInfo = new AntiAddictInfo();
            antiAddictInfo.setStatus(code);
            antiAddictInfo.setMessage(msg);
            // canClose false marks the info as a forced logout that the player cannot dismiss.
            antiAddictInfo.setCanClose(false);//强制下线,不能关闭

            if (isCustomUI()) {//自定义UI时只回调
                // With custom UI, the global callback receives the info and nothing else happens
                // here.
                getAntiAddictCallback().addictInfoUpdate(antiAddictInfo);
            } else {
                // Without custom UI, the dialog appears only while isGaming is false. While
                // gaming, this method does nothing further.
                if (!Road7AntiAddictSDK.getInstance().isGaming()) {//非游戏状态时弹窗提示
                    showAntiDialog(GAME_STATE, code, msg);
                }
            }


        }
    }

    //启动延时任务
    private void openDelayWorker(AntiRoleInfo antiRoleInfo, long time) {
        // Cancelling first matters because KEEP would otherwise keep an already-pending worker and
        // drop the new delay.
        unRegisterWorkManager();
        //角色信息以json串传给延时任务
        Data data = new Data.Builder().putString(DelayWorker.ANTI_ROLE_INFO, JsonUtil.toJson(antiRoleInfo)).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DelayWorker.class)
                .setInitialDelay(time, TimeUnit.MINUTES)
                .addTag(WORKER_TAG)
                .setInputData(data)
                .build();
        AntiLog.d("启动延时任务，" + time + "分钟后重新查询防成谜信息");
        WorkManager.getInstance().enqueueUniqueWork(WORKER_TAG, ExistingWorkPolicy.KEEP, request);
    }


    private void showAntiDialog(final int state, final int code, final String message) {
        // Uses the Activity from the facade's weak reference, with an empty title and the server
        // message as the body.
        AntiDialog antiDialog = new AntiDialog(Road7AntiAddictSDK.getInstance().getActivity(), "", message);
        antiDialog.setShowActiveDialogCallback(() -> {
            // 玩家点击确认时触发
            if (state == LOGIN_STATE) {
                if (mLoginCheckCallback != null) {
                    mLoginCheckCallback.forbidLogin(code, message);
                }
            } else if (state == PAY_STATE) {
                if (mPayCheckCallback != null) {
                    mPayCheckCallback.forbidPay(code, message);
                }
            } else if (state == GAME_STATE) {
                // GAME_STATE reports the code to the global callback's offLine.
                getAntiAddictCallback().offLine(code);
            }
            // The dialog is dismissed only after its callback has run, so it stays open until the
            // player confirms.
            antiDialog.dismiss();
        });

        antiDialog.show();
    }

    private boolean isCustomUI() {
        // Reads the param stored by initAntiSDK; it is null if init never ran.
        return AntiAddictHelper.getInstance().getInitAntiParam().isEnableCustomUI();
    }

    private AntiAddictCallback getAntiAddictCallback() {
        return Road7AntiAddictSDK.getInstance().getAntiAddictCallback();
    }
}

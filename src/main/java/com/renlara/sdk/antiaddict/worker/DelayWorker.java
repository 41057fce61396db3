/*
 * Runs as a WorkManager job that enters the game for a role passed in as JSON input data. It fails
 * at once if the app's process is not running. It returns retry while the app is in the
 * background, so WorkManager reschedules it under its backoff policy. It calls
 * AntiAddictHelper.enterGame only when the app is in the foreground, and any exception ends the
 * work as failed.
 */
package com.renlara.sdk.antiaddict.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.common.utils.ActivityStackUtils;
import com.renlara.sdk.common.utils.DateUtil;

public class DelayWorker extends Worker {

    /**
     * Input data key whose string value is the role serialized as JSON.
     */
    public static final String ANTI_ROLE_INFO = "AntiRoleInfo";

    private final Context context;

    public DelayWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            AntiLog.d("thread id = " + Thread.currentThread().getId());
            AntiLog.d("延迟任务执行时间：" + DateUtil.getCurrentTimeFormat());
            if (!AntiUtil.isProcessRunning(context, AntiUtil.getProcessName(context))) {
                AntiLog.d("应用未启动，直接结束延时任务");
                // Failure is final, so WorkManager will not rerun this request.
                return Result.failure();
            }
            if (ActivityStackUtils.isAppForeground()) {
                String value = getInputData().getString(ANTI_ROLE_INFO);
                // A missing or malformed JSON value that throws is caught below and turns into
                // failure.
                AntiRoleInfo antiRoleInfo = JsonUtil.fromJson(value, AntiRoleInfo.class);
                AntiAddictHelper.getInstance().enterGame(antiRoleInfo);
                return Result.success();
            } else {
                AntiLog.d("应用切换到后台，重试策略");
                // Retry leaves the role data in place, so the next attempt reads the same input.
                return Result.retry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}

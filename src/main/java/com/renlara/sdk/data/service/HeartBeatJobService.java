/*
 * Sends a periodic "heart" event from a started Android service while the app is in the
 * foreground. enqueueWork checks a cached switch and foreground state, then starts the service one
 * second later with an action intent scoped to the app's own package. Each start command cancels
 * any previous timer task and schedules a new one, which fires at once and then at the interval
 * from getHeartBeatMillis. Each tick sends only while the service is listed as running and both
 * RDataFactory heartbeat flags are set. stop() and onDestroy end the cycle by stopping the
 * service, clearing the started flag and cancelling the timer.
 */
package com.renlara.sdk.data.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.ActivityStackUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description: 心跳job
 */
public class HeartBeatJobService extends Service {
    /**
     * Created once in onCreate and reused by every later start command; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Holds only the most recently scheduled task, so a new start can cancel it and ticks do not
     * stack.
     */
    private TimerTask timerTask;
    /**
     * 心跳时间  10 s
     */
    private final static long HEART_BEAT_TIME = 10 * 1000;

    /**
     * 入队执行
     */
    public static void enqueueWork() {
        //1.开关判断
        final Context context = BaseCache.getInstance().getApplication();

        // Any cached value other than the exact string "1" leaves the heartbeat off.
        if (!"1".equals(SharePreferencesCache.getString(Constants.HEARTBEAT_SWITCH))) {
            RDataFactory.getLogger().debug("event -- %s -- is off ", "heat");
            return;
        }
        //2.后台不启动
        if (!ActivityStackUtils.isAppForeground()) {
            return;
        }

        //3.延迟启动服务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The platform rejects implicit service intents, so the package must be set before
                // the intent is used to start the service.
                Intent intent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");

                // 先进行包名设置，再进行其他的操作。。
                intent.setPackage(context.getPackageName());

                // If the service is already running, this calls onStartCommand again without
                // onCreate, which reschedules the timer.
                context.startService(intent);
            }
        }, 1000);
    }

    /**
     * 停止心跳
     */
    public static void stop() {
        final Context context = BaseCache.getInstance().getApplication();
        // Uses the same action and package as enqueueWork, so it addresses the same service.
        Intent intent = new Intent("com.renlara.sdk.data.service.HeartBeatJobService");

        // 先进行包名设置，再进行其他的操作。。
        intent.setPackage(context.getPackageName());
        context.stopService(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        RDataFactory.getLogger().debug("HeartBeatJobService onCreate()");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before scheduling because the first tick runs with zero delay and onHeartBeat checks
        // this flag.
        RDataFactory.heartBeatStarted = true;

        long millis = getHeartBeatMillis();
        Log.e("RData------", "HeartBeatJobService " + " 间隔时间  :" + millis);

        // A TimerTask cannot be scheduled twice, so a fresh task is made on each start. For
        // example, a second start with 180000 ms cancels the old task, sends at once, then sends
        // every 180 s.
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }

            timerTask = new HeartBeatTimerTask();
            timer.schedule(timerTask, 0, millis);
        }
        // 设置 START_NOT_STICKY
        // onStartCommand方法的返回值对Service-kill有以下三种：
        //START_STICKY：kill后，Service会被重建，并回调一次onStartCommand(null)方法
        //START_NOT_STICKY：kill后，不自动重启
        //START_REDELIVER_INTENT：和START_STICKY类似，唯一不同的是，对于传递给 onStartCommand 中intent参数为未处理完毕的，Service将会再次被启动后，
        // 将之前的 intent 再次传递给 onStartCommand 方法，并将 onStartCommand 方法返回值原样返回
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and stopped, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that any tick still in flight skips sending.
        RDataFactory.heartBeatStarted = false;

        RDataFactory.getLogger().debug("HeartBeatJobService onDestroy()");
        // 由于使用了Timer，我们在服务销毁的时候要回收。
        try {
            // cancel ends the timer thread and purge drops cancelled tasks. Any exception here is
            // logged, so destruction still completes.
            timer.cancel();
            timer.purge();
            timerTask.cancel();
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * 发送一次心跳请求
     */
    private void onHeartBeat() {
        // Asks ActivityManager whether this service is still listed before sending.
        if (!isServiceRunning(this)) {
            return;
        }

        // heartBeatResume is set outside this class, and both flags must be true for an event to
        // go out.
        if (RDataFactory.heartBeatStarted && RDataFactory.heartBeatResume) {
            // The heartbeat carries only the event name, with an empty attribute map.
            RDataEvent rDataEvent = new RDataEvent("heart", new HashMap<String, Object>());
            RDataFactory.getHeartbeatPackageHandler().sendPackage(RData.getDataInstance().getDataConfig().getContext(), rDataEvent);
        }
    }


    /**
     * 定时任务
     */
    class HeartBeatTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own background thread, not on the main thread.
            onHeartBeat();
        }
    }


    /**
     * 获取心跳的间隔时间，从缓存中读取
     *
     * @return 心跳间隔（毫秒）
     */
    private long getHeartBeatMillis() {
        // 调试模式使用 10 s
        if (RData.getDataInstance().getDataConfig().isDebug()) {
            // Debug mode ignores any cached interval.
            return HEART_BEAT_TIME;
        }

        // Long.parseLong throws NumberFormatException if the cached string is not numeric, and
        // that exception escapes onStartCommand.
        long interval = Long.parseLong(SharePreferencesCache.getString(Constants.HEARTBEAT_INTERVAL, String.valueOf(HEART_BEAT_TIME)));
        //与默认间隔相同时使用 180 s
        if (interval != HEART_BEAT_TIME) {
            return interval;
        } else {
            return 180000L;
        }
    }

    /**
     * 判断服务是否正在运行
     *
     * @param context 上下文
     * @return true 正在运行，false 代表服务没有正在运行
     */
    private boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns at most 100 entries, and newer Android releases list only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
            // The class name and canonical name match for this top-level class. The loop does not
            // break early, so any match makes the result true.
            if (runningServiceInfo.service.getClassName().equals(HeartBeatJobService.class.getCanonicalName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }
}

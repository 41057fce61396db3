/*
 * A process-wide pair of executors: a main-thread Handler for UI callbacks, and an unbounded
 * cached pool that creates threads as needed and reuses idle ones.
 */
package com.renlara.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private static final ThreadManager sInstance = new ThreadManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return sInstance;
    }

    /**
     * 在主线程执行：已在主线程时直接执行
     */
    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the runnable finishes before runOnUIThread returns.
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void runOnBackground(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

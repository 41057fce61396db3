/*
 * Forwards tracked events to the request handler from RDataFactory and ties lifecycle callbacks to
 * cached-event upload and heartbeat control. init stores the config and initialises the request
 * handler. onStart uploads events saved in the local database. onResume, onPause and onStop set
 * the shared RDataFactory.heartBeatResume flag, and onResume starts heartbeat work only when it is
 * not already running. init must run first, because the send paths read the context from config.
 */
package com.renlara.sdk.data.handler;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.service.HeartBeatJobService;

import java.util.ArrayList;

/**
 * 各任务线程初始化类，发送各任务事件
 */
public class ActivityHandler implements IActivityHandler {
    /**
     * Set only by init; trackEvent and sendCacheEvent call config.getContext(), so using them
     * before init throws a NullPointerException.
     */
    private RDataConfig config;
    private IPackageHandler packageHandler;

    @Override
    public void init(RDataConfig config) {
        this.config = config;
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.init(config);
    }

    @Override
    public void trackEvent(RDataEvent event) {
        // The handler is fetched from the factory again on each call instead of reusing the one
        // built in init.
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(config.getContext(), event);
    }

    @Override
    public void trackEvent(ArrayList<RDataEvent> events) {
        packageHandler = RDataFactory.getRequestEventHandler();
        packageHandler.sendPackage(config.getContext(), events);
    }

    @Override
    public void onCreate() {
        RDataFactory.getLogger().debug("onCreate");
    }

    @Override
    public void onStart() {
        sendCacheEvent();
        RDataFactory.getLogger().debug("onStart");
    }

    /**
     * 启动时发送缓存的事件数据
     */
    private void sendCacheEvent() {
        IPackageHandler cachePackageHandler = RDataFactory.getCachePackageHandler();
        cachePackageHandler.sendPackage(config.getContext());
    }

    @Override
    public void onResume() {
        RDataFactory.getLogger().debug("onResume");
        // The flag is set before the check, so it reads true whether the heartbeat is started here
        // or is already running.
        RDataFactory.heartBeatResume =true;
        if (!RDataFactory.heartBeatStarted) {
            HeartBeatJobService.enqueueWork();
        }
    }

    @Override
    public void onPause() {
        RDataFactory.heartBeatResume =false;
        RDataFactory.getLogger().debug("onPause");
    }

    @Override
    public void onStop() {
        // onStop stops the heartbeat service as well as clearing the flag, while onPause only
        // clears the flag and leaves the job running.
        HeartBeatJobService.stop();
        RDataFactory.heartBeatResume =false;
        RDataFactory.getLogger().debug("onStop");
    }

    @Override
    public void onDestroy() {
        RDataFactory.getLogger().debug("onDestroy");
    }
}

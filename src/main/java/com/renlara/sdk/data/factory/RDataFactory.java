/*
 * Process-wide holder for the analytics pipeline: two heartbeat flags, three handlers, the list of
 * server event switches and a logger. Everything is static and built once when the class loads,
 * and each getter returns that same instance every time.
 */
package com.renlara.sdk.data.factory;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.StringUtils;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.handler.ActivityHandler;
import com.renlara.sdk.data.handler.CacheDataHandler;
import com.renlara.sdk.data.handler.RequestEventHandler;
import com.renlara.sdk.data.interfaces.IActivityHandler;
import com.renlara.sdk.data.interfaces.IPackageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 处理器、事件开关、日志和心跳状态，进程内各一份
 */
public class RDataFactory {
    /**
     * volatile makes a write from one thread visible to readers on other threads without locking.
     */
    public static volatile boolean heartBeatResume;
    public static volatile boolean heartBeatStarted;

    private static final IActivityHandler activityHandler = new ActivityHandler();
    private static final IPackageHandler requestEventHandler = new RequestEventHandler();
    private static final IPackageHandler cachePackageHandler = new CacheDataHandler();
    /**
     * Iterators work on a snapshot, so reading while another thread writes never throws
     * ConcurrentModificationException.
     */
    private static final List<EventSwitch> eventSwitches = new CopyOnWriteArrayList<>();
    private static final Logger logger = new Logger();

    public static IActivityHandler getActivityHandler() {
        return activityHandler;
    }

    public static IPackageHandler getRequestEventHandler() {
        return requestEventHandler;
    }

    public static IPackageHandler getCachePackageHandler() {
        return cachePackageHandler;
    }

    /**
     * 心跳是一个普通事件，走实时上报
     */
    public static IPackageHandler getHeartbeatPackageHandler() {
        // Returns the very object that getRequestEventHandler returns.
        return requestEventHandler;
    }

    public static List<EventSwitch> getEventSwitches() {
        return eventSwitches;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void debug(String format, Object... args) {
            // With no args the format is logged as is, so debug("100%") prints 100% without
            // passing through formatString.
            LogUtil.d(Constants.LOGTAG, args.length == 0 ? format : StringUtils.formatString(format, args));
        }

        public void info(String msg) {
            LogUtil.i(Constants.LOGTAG, msg);
        }

        public void error(String msg) {
            LogUtil.e(Constants.LOGTAG, msg);
        }
    }
}

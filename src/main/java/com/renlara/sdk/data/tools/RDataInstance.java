/*
 * Holds the SDK configuration and initialisation state, and forwards events and activity lifecycle
 * calls to the activity handler from RDataFactory. initSDK accepts a config only once and only if
 * it is valid, then initialises the handler. Before a config exists, trackEvent buffers events in
 * a list, and the first event tracked after configuration flushes them together with itself.
 * Lifecycle calls made before configuration are dropped, not buffered. eventOn maps an event to a
 * switch value from the factory's switch list.
 */
package com.renlara.sdk.data.tools;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IActivityHandler;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 初始化SDK实例
 */
public class RDataInstance {
    /**
     * Stays null until initSDK accepts a valid config, and checkConfig gates on this field alone.
     */
    private RDataConfig dataConfig;
    /**
     * Volatile because it is also set through setInitStatus by InitResultCallBack, and other
     * threads must see the change.
     */
    private volatile boolean initStatus = false;
    private IActivityHandler activityHandler;
    /**
     * Random for each instance and fixed for its lifetime.
     */
    private final String uuid;
    /**
     * Created on the first event buffered before configuration; grows by one entry per event until
     * a config is set.
     */
    private ArrayList<RDataEvent> rDataEvents;

    /**
     * 初始化SDK
     *
     * @param dataConfig 配置
     */
    public void initSDK(RDataConfig dataConfig) {
        // Once initialised, any later call returns here, even with a different config.
        if (initStatus) {
            RDataFactory.getLogger().error("RDataConfig already initialized");
            return;
        }

        if (dataConfig == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return;
        }
        // An invalid config is not kept, so events stay buffered until a valid one is set.
        if (!dataConfig.isValid()) {
            RDataFactory.getLogger().error("RDataConfig not initialized correctly");
            return;
        }
        this.dataConfig = dataConfig;
        // Fetched from the factory again in every forwarding method, so this field always holds
        // the latest handler.
        activityHandler = RDataFactory.getActivityHandler();
        activityHandler.init(dataConfig);
        initStatus = true;
    }

    public RDataInstance() {
        this.uuid = UUID.randomUUID().toString();
    }

    public String getUuid() {
        return uuid;
    }

    public boolean initStatus() {
        return initStatus;
    }

    void setInitStatus(boolean initStatus) {
        this.initStatus = initStatus;
    }

    private boolean checkConfig() {
        if (dataConfig == null) {
            RDataFactory.getLogger().error("RDataConfig missing");
            return false;
        }
        return true;
    }

    public RDataConfig getDataConfig() {
        return dataConfig;
    }


    /**
     * 上报事件
     */
    public void trackEvent(RDataEvent rDataEvent) {

        if (checkConfig()) {
            if (rDataEvent == null) {
                RDataFactory.getLogger().error("RDataEvent null");
            }
            activityHandler = RDataFactory.getActivityHandler();
            // 如果缓存有之前的事件，那么就一起上报
            if (rDataEvents != null && !rDataEvents.isEmpty()) {
                rDataEvents.add(rDataEvent);
                activityHandler.trackEvent(rDataEvents);
                rDataEvents.clear();
            } else {
                activityHandler.trackEvent(rDataEvent);
            }

        } else {
            if (rDataEvents == null) {
                rDataEvents = new ArrayList<>();
            }

            rDataEvents.add(rDataEvent);
        }
    }

    /**
     * 根据获取对应事件的开关，未关闭或不存在时返回2
     *
     * @param rDataEvent 事件
     * @return 0 关闭 2 未关闭或不存在
     */
    public int eventOn(RDataEvent rDataEvent) {
        // Returns 0 at the first switch with the same name and isSwitch 0. A name with no switch,
        // or only non-zero switches, gives 2.
        if (RDataFactory.getEventSwitches().size() > 0) {
            for (EventSwitch eventSwitch : RDataFactory.getEventSwitches()) {
                if (rDataEvent.getEventName().equals(eventSwitch.getEventName())) {
                    if (eventSwitch.getIsSwitch() == 0) {
                        return 0;
                    }
                }
            }
        }
        return 2;
    }

    /**
     * onCreate事件
     */
    public void onCreate() {
        // Calls made before a config is set are ignored, unlike events, which are buffered.
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onCreate();
        }
    }

    /**
     * onStart事件
     */
    public void onStart() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStart();
        }
    }

    /**
     * onResume事件
     */
    public void onResume() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onResume();
        }
    }

    /**
     * onPause事件
     */
    public void onPause() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onPause();
        }
    }

    /**
     * onStop事件
     */
    public void onStop() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onStop();
        }
    }

    /**
     * onDestroy事件
     */

    public void onDestroy() {
        if (checkConfig()) {
            activityHandler = RDataFactory.getActivityHandler();
            activityHandler.onDestroy();
        }
    }

}

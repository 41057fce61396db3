/*
 * Takes an RDataConfig through init, events one by one or as a list, and the six Activity
 * lifecycle callbacks from onCreate to onDestroy.
 */
package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

/**
 * 接收事件和生命周期，分给各处理器
 */
public interface IActivityHandler {
    void init(RDataConfig config);

    void trackEvent(RDataEvent event);

    void trackEvent(ArrayList<RDataEvent> events);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

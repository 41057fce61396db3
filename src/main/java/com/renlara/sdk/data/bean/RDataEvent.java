/*
 * Pairs an event name with its value map; both references are fixed at construction.
 */
package com.renlara.sdk.data.bean;

import java.util.Map;

/**
 * 上报的事件：事件名和事件值；事件值须可修改，发送前会并入渠道信息
 */
public class RDataEvent {
    private final String eventName;
    private final Map<String, Object> eventValue;

    public RDataEvent(String eventName, Map<String, Object> eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the constructor's map itself, so edits made here change the caller's map.
     */
    public Map<String, Object> getEventValue() {
        return eventValue;
    }
}

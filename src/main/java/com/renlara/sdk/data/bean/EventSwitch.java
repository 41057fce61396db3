/*
 * It has no setters and no constructor arguments, so only reflective filling such as JSON parsing
 * sets it; a missing isSwitch stays 0, which switches the event off.
 */
package com.renlara.sdk.data.bean;

/**
 * 服务端下发的事件开关：isSwitch 为 0 时不上报该事件；heart 的 interval 为心跳间隔（毫秒）
 */
public class EventSwitch {
    private String eventName;
    private long interval;
    private int isSwitch;

    public String getEventName() {
        return eventName;
    }

    public long getInterval() {
        return interval;
    }

    public int getIsSwitch() {
        return isSwitch;
    }
}

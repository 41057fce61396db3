/*
 * getSource returns the constant's own name, so GAME yields "GAME".
 */
package com.renlara.sdk.data.event.base;

/**
 * 事件来源：游戏、聚合层、渠道 SDK、归因渠道
 */
public enum EventSource {
    GAME,
    ABSTRACT,
    CHANNEL,
    ACHIEVE;

    public String getSource() {
        return name();
    }
}

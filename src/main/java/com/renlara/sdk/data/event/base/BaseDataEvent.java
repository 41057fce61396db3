/*
 * Common base of reported events: its fields are fixed once in the constructor, and transform()
 * turns an instance into an RDataEvent. Subclasses supply the two pieces transform() needs,
 * getEventType() and fieldToMap(), so they alone decide the outgoing shape.
 */
package com.renlara.sdk.data.event.base;

import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 带来源、名称、描述、角色和扩展键值的事件；子类经 Gson 把字段（含这里的）转为事件值，
 * 以事件类型为名上报
 */
public abstract class BaseDataEvent {
    private final String source;
    private final String eventName;
    private final String eventDescribe;
    private final String roleId;
    private final String gameZoneId;
    private final Map<String, Object> eventExtra;

    protected BaseDataEvent(String source, String eventName, String eventDescribe, IRoleInfo info, Map<String, Object> eventExtra) {
        this.source = source;
        this.eventName = eventName;
        this.eventDescribe = eventDescribe;
        // 只留角色的值：Gson 不写匿名类
        this.roleId = info == null ? null : info.getRoleId();
        // A null info leaves both role fields null.
        this.gameZoneId = info == null ? null : info.getGameZoneId();
        this.eventExtra = eventExtra;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDescribe() {
        return eventDescribe;
    }

    public Map<String, Object> getEventExtra() {
        return eventExtra;
    }

    /**
     * Each call builds a new RDataEvent whose name is getEventType(), not eventName.
     */
    public RDataEvent transform() {
        return new RDataEvent(getEventType(), fieldToMap());
    }

    public abstract Map<String, Object> fieldToMap();

    public abstract String getEventType();
}

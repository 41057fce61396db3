/*
 * Page-view tracking event with no instance fields of its own: the PageBean supplies name and
 * description to the base event, and the type string identifies it.
 */
package com.renlara.sdk.data.event;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

public class PageViewEvent extends BaseDataEvent implements Serializable {
    private final static String EVENT_TYPE = "PageViewEvent";

    /**
     * Leaves role info null.
     */
    public PageViewEvent(EventSource source, PageBean pageBean, Map<String, Object> map) {
        this(source, pageBean, null, map);
    }

    public PageViewEvent(EventSource source, PageBean pageBean, IRoleInfo info, Map<String, Object> map) {
        super(source.getSource(), pageBean.getName(), pageBean.getDescribe(), info, map);
    }

    /**
     * Same JSON round trip as the other events, turning the serialized form into a map.
     */
    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtil.getMapForJson(JsonUtil.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }
}

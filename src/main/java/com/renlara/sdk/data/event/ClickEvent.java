/*
 * Click tracking event that carries, beside the base event data, the name and description of the
 * page where the click happened, both read from the ClickBean.
 */
package com.renlara.sdk.data.event;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.data.bean.ClickBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

public class ClickEvent extends BaseDataEvent implements Serializable {
    private static final String EVENT_TYPE = "ClickEvent";
    private String pageName;
    private String pageDescribe;

    /**
     * Passes null role info, for clicks not tied to a role.
     */
    public ClickEvent(EventSource source, ClickBean name, Map<String, Object> map) {
        this(source, name, null, map);
    }

    /**
     * The bean feeds both the base event (name, description) and the page fields; a null source or
     * bean throws NullPointerException at the first getter call.
     */
    public ClickEvent(EventSource source, ClickBean clickBean, IRoleInfo info, Map<String, Object> map) {
        super(source.getSource(), clickBean.getName(), clickBean.getDescribe(), info, map);
        this.pageName = clickBean.getPageName();
        this.pageDescribe = clickBean.getPageDescribe();
    }

    /**
     * Serializes itself to JSON and parses that back into a map, so the map holds whatever the
     * JSON output contains.
     */
    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtil.getMapForJson(JsonUtil.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageDescribe(String pageDescribe) {
        this.pageDescribe = pageDescribe;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }
}

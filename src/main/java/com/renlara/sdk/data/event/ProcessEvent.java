/*
 * Process-step tracking event that records the step's node number from the ProcessBean and a
 * process type kept as text. The four constructors chain into the last one. Those given no type
 * use 1, and those given no role info pass null. No constructor sets processGroup, so it stays
 * null until setProcessGroup is called.
 */
package com.renlara.sdk.data.event;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.io.Serializable;
import java.util.Map;

public class ProcessEvent extends BaseDataEvent implements Serializable {
    private static final String EVENT_TYPE = "ProcessEvent";
    private String processGroup;
    private String processType;
    private int processNode;

    public ProcessEvent(EventSource source, ProcessBean processBean, Map<String, Object> map) {
        this(source, processBean, null, map);
    }

    public ProcessEvent(EventSource source, ProcessBean processBean, IRoleInfo iRoleInfo, Map<String, Object> map) {
        this(source, processBean, iRoleInfo, 1, map);
    }

    public ProcessEvent(EventSource source, ProcessBean processBean, int type, Map<String, Object> map) {
        this(source, processBean, null, type, map);
    }

    /**
     * Only this constructor calls the base class; the others just fill in defaults and delegate
     * here.
     */
    public ProcessEvent(EventSource source, ProcessBean processBean, IRoleInfo info, int type, Map<String, Object> map) {
        super(source.getSource(), processBean.getName(), processBean.getDescribe(), info, map);
        // The type is held as text: passing 3 stores "3".
        this.processType = String.valueOf(type);
        this.processNode = processBean.getNode();
    }

    @Override
    public Map<String, Object> fieldToMap() {
        return JsonUtil.getMapForJson(JsonUtil.toJson(this));
    }

    @Override
    public String getEventType() {
        return EVENT_TYPE;
    }

    public String getProcessGroup() {
        return processGroup;
    }

    public void setProcessGroup(String processGroup) {
        this.processGroup = processGroup;
    }

    public String getProcessType() {
        return processType;
    }

    /**
     * Takes an int like the constructors and stores its decimal text, so -1 becomes "-1" and
     * getProcessType returns that string.
     */
    public void setProcessType(int processType) {
        this.processType = String.valueOf(processType);
    }

    public int getProcessNode() {
        return processNode;
    }

    public void setProcessNode(int processNode) {
        this.processNode = processNode;
    }
}
